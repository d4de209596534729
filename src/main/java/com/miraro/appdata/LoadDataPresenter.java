package com.miraro.appdata;

/**
 * Loads a paged list: load() the first page again, loadMore() the next one.
 */
public interface LoadDataPresenter {
    void load();

    void loadMore();
}

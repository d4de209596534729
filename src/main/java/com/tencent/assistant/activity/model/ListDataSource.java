package com.tencent.assistant.activity.model;

/**
 * The data of a one-list screen (GameListBaseActivity): loaded page by page; its listeners (L) hear how the
 * loading goes.
 */
public interface ListDataSource<L> {
    void registerListener(L listener);

    void unregisterListener(L listener);

    /** Asks for the first page. */
    void loadData();

    /** Asks for the page after the last one, while there is one. */
    void loadMore();

    /** Asks again for the page that failed. */
    void reloadData();

    boolean hasMoreData();
}

package com.miraro.appdata;

public interface CouponsPresenter {
    void refresh();

    void loadMore();
}

package com.miraro.appdata;

public interface OrderListPresenter {
    void start();

    void refresh();

    void loadMore();
}

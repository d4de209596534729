package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;

import java.util.List;

public interface OrderListView {
    /**
     * subscribes is the whole list so far (all pages loaded).
     */
    void onDataLoaded(List<SubscribeBean> subscribes, boolean isHasNextPage, boolean isPageOne);

    void showLoadingView();

    void hideLoadingView();

    void showErrorView();
}

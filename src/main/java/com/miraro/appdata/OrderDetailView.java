package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.order.OrderDetailEntity;

public interface OrderDetailView {
    void onDetailLoaded(OrderDetailEntity data);

    void showLoading();

    void hideLoading();

    void showEmpty();

    /**
     * type is a LoadingView error type.
     */
    void showError(int type, String desc);
}

package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.welfare.CouponsBean;

import java.util.List;

public interface CouponsView {
    void showLoading();

    void showProgress(int progress);

    void showError();

    void showEmpty();

    void showCoupons(List<CouponsBean> data);

    /**
     * data is the whole list so far; isRefresh is true for the first page.
     */
    void onCouponsLoaded(List<CouponsBean> data, boolean hasMore, boolean isRefresh);
}

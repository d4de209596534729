package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.detail.AppDetailBean;
import com.zenlalio.android.coolmart.beans.detail.DetailBeanNew;

/**
 * What the inbox "advertising" page and its dialogs show of an app loaded by AdvertisingPresenter.
 */
public interface AdvertisingView {
    void requestAppDetail();

    void onDetailLoaded(DetailBeanNew detailBean);

    void onAppDetailLoaded(AppDetailBean detailBean);

    void onLoadFailed();

    void showErrorMessage();

    void showErrorView(int code, String message);

    void hideLoadingDialog();

    void showMessage(String message);
}

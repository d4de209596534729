package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.welfare.WelfareCenterEntity;

public interface WelfareDetailView {
    void showLoading();

    void hideLoading();

    /**
     * A LoadingView state: an error type when loading failed.
     */
    void onLoadingStateChanged(int state);

    void onEntityLoaded(WelfareCenterEntity welfareCenterEntity);

    void onSubscribeResult(boolean success);

    void onSubscribeFailed(String message, int errorCode);

    void onError(String text, int errorCode);

    void onRetry();
}

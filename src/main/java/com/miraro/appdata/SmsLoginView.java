package com.miraro.appdata;

import com.zenlalio.account.api.CPErrInfo;

import io.reactivex.disposables.Disposable;

/**
 * The SMS login screen as its presenter sees it.
 */
public interface SmsLoginView {
    void onGetSMSCodeSatus(boolean isSuccess, String errorMsg);

    void showSmsLoginSuccess(String jsonData);

    void showSmsLoginError(CPErrInfo cpErrInfo);

    void startPWDLoginView();

    void showAccountNoPwd();

    void showAccountUnregistered();

    void showDialogLoading(String message);

    void showDialogError(String errMsg);

    void dissDialogmissLoad();

    void addNetDisposable(Disposable disposable);

    String getSMSCodeApi();

    String getLoginApi();
}

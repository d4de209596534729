package com.miraro.appdata;

import com.zenlalio.account.api.CPErrInfo;

/**
 * The SMS login screen as its presenter sees it.
 */
public interface SmsLoginView extends ApiRequest.Screen {
    void onGetSMSCodeSatus(boolean isSuccess, String errorMsg);

    void showSmsLoginSuccess(String jsonData);

    void showSmsLoginError(CPErrInfo cpErrInfo);

    void startPWDLoginView();

    void showAccountNoPwd();

    void showAccountUnregistered();

    void showDialogLoading(String message);

    void showDialogError(String errMsg);

    String getSMSCodeApi();

    String getLoginApi();
}

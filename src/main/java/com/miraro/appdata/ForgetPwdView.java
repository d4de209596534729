package com.miraro.appdata;

/**
 * The forgot/set/change password screen as its presenter sees it.
 */
public interface ForgetPwdView extends ApiRequest.Screen {
    void onGetSMSCodeStatus(boolean result);

    void showUpdatePwdSuccess();

    void showDialogLoading(String msg);

    void showDialogError(String content);
}

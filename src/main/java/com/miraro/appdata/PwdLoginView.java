package com.miraro.appdata;

import com.zenlalio.account.api.CPErrInfo;

/**
 * The password login screen as its presenter sees it.
 */
public interface PwdLoginView extends ApiRequest.Screen {
    void showPwdLoginSuccess(String result);

    void showPwdLoginError(CPErrInfo cpErrInfo);

    void showDialogLoading(String msg);

    void showDialogError(String content);

    String getLoginApi();
}

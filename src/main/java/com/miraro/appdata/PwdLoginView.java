package com.miraro.appdata;

import com.zenlalio.account.api.CPErrInfo;

import io.reactivex.disposables.Disposable;

/**
 * The password login screen as its presenter sees it.
 */
public interface PwdLoginView {
    void showPwdLoginSuccess(String result);

    void showPwdLoginError(CPErrInfo cpErrInfo);

    void showDialogLoading(String msg);

    void showDialogError(String content);

    void dissDialogmissLoad();

    void addNetDisposable(Disposable disposable);

    String getLoginApi();
}

package com.miraro.appdata;

import io.reactivex.disposables.Disposable;

/**
 * The forgot/set/change password screen as its presenter sees it.
 */
public interface ForgetPwdView {
    void onGetSMSCodeStatus(boolean result);

    void showUpdatePwdSuccess();

    void showDialogLoading(String msg);

    void showDialogError(String content);

    void dissDialogmissLoad();

    void addNetDisposable(Disposable disposable);
}

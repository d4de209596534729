package com.miraro.appdata;

import com.zenlalio.account.utils.LogUtils;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * Password login.
 */
public class PwdLoginPresenter {
    private static final String TAG = "PwdLoginPresenter";
    private final PwdLoginView mView;

    public PwdLoginPresenter(PwdLoginView view) {
        mView = view;
    }

    public void login(String serviceId, String phone, String pwd) {
        JSONObject params = new JSONObject();
        try {
            params.put("serviceId", serviceId);
            params.put("phone", phone);
            params.put("password", pwd);
        } catch (Exception e) {
            LogUtils.error(TAG, "login: ", e);
        }
        mView.showDialogLoading("正在登录...");
        new ApiRequest().request(mView.getLoginApi(), params, new ApiRequest.ResponseCallback() {
            @Override
            public void onSubScribe(Disposable disposable) {
                mView.addNetDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                mView.dissDialogmissLoad();
                mView.showPwdLoginSuccess(result);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dissDialogmissLoad();
                mView.showPwdLoginError(ErrorInfoProvider.getInstance().fromThrowable(throwable));
            }

            @Override
            public void onErrorMessage(String errCode, String error) {
                mView.dissDialogmissLoad();
                mView.showPwdLoginError(ErrorInfoProvider.getInstance().fromErrorMessage(errCode, error));
            }
        });
    }
}

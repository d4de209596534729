package com.miraro.appdata;

import com.zenlalio.account.api.CPErrInfo;

/**
 * Password login.
 */
public class PwdLoginPresenter {
    private final PwdLoginView mView;

    public PwdLoginPresenter(PwdLoginView view) {
        mView = view;
    }

    public void login(String serviceId, String phone, String pwd) {
        mView.showDialogLoading("正在登录...");
        new ApiRequest().request(mView.getLoginApi(), ApiRequest.params("serviceId", serviceId, "phone", phone,
                "password", pwd), new ApiRequest.ScreenCallback(mView) {
            @Override
            public void onResult(String result) {
                mView.showPwdLoginSuccess(result);
            }

            @Override
            public void onFailure(CPErrInfo error) {
                mView.showPwdLoginError(error);
            }
        });
    }
}

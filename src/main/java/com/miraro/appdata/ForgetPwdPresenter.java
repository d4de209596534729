package com.miraro.appdata;

import com.zenlalio.account.api.CPErrInfo;
import com.zenlalio.account.utils.ToastUtils;

/**
 * Forgot / set / change password: SMS code, then the new password.
 */
public class ForgetPwdPresenter {
    private final ForgetPwdView mView;

    public ForgetPwdPresenter(ForgetPwdView view) {
        mView = view;
    }

    public void requestSmsCode(String phone) {
        new ApiRequest().request(ApiUrls.SMS_CODE, ApiRequest.params("phone", phone), new ApiRequest.ScreenCallback(mView) {
            @Override
            public void onResult(String result) {
                mView.onGetSMSCodeStatus(true);
            }

            @Override
            public void onFailure(CPErrInfo error) {
                ToastUtils.showToast(error.getMsg());
                mView.onGetSMSCodeStatus(false);
            }
        });
    }

    public void submitNewPwd(String phone, String code, String pwd) {
        mView.showDialogLoading("请稍候...");
        new ApiRequest().request(ApiUrls.RESET_PWD, ApiRequest.params("phone", phone, "smsCode", code, "password", pwd),
                new ApiRequest.ScreenCallback(mView) {
                    @Override
                    public void onResult(String result) {
                        mView.showUpdatePwdSuccess();
                    }

                    @Override
                    public void onFailure(CPErrInfo error) {
                        mView.showDialogError(error.getMsg());
                    }
                });
    }
}

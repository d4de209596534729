package com.miraro.appdata;

import com.zenlalio.account.api.CPErrInfo;

import org.json.JSONObject;

/**
 * SMS login: asks for a code, signs in with it, and checks whether the number can use a
 * password.
 */
public class SmsLoginPresenter {
    /** 账号状态：已注册且有密码 */
    static final int STATUS_HAS_PWD = 1;
    /** 账号状态：已注册未设置密码 */
    static final int STATUS_NO_PWD = 2;

    private final SmsLoginView mView;

    public SmsLoginPresenter(SmsLoginView view) {
        mView = view;
    }

    public void requestSmsCode(String phone) {
        new ApiRequest().request(mView.getSMSCodeApi(), ApiRequest.params("phone", phone),
                new ApiRequest.ScreenCallback(mView) {
                    @Override
                    public void onResult(String result) {
                        mView.onGetSMSCodeSatus(true, "");
                    }

                    @Override
                    public void onFailure(CPErrInfo error) {
                        mView.onGetSMSCodeSatus(false, error.getMsg());
                    }
                });
    }

    public void loginWithSmsCode(String serviceId, String phone, String code) {
        mView.showDialogLoading("正在登录...");
        new ApiRequest().request(mView.getLoginApi(), ApiRequest.params("serviceId", serviceId, "phone", phone,
                "smsCode", code), new ApiRequest.ScreenCallback(mView) {
            @Override
            public void onResult(String result) {
                mView.showSmsLoginSuccess(result);
            }

            @Override
            public void onFailure(CPErrInfo error) {
                mView.showSmsLoginError(error);
            }
        });
    }

    public void checkPwdLogin(String phone) {
        mView.showDialogLoading("请稍候...");
        new ApiRequest().request(ApiUrls.PWD_STATUS, ApiRequest.params("phone", phone), new ApiRequest.ScreenCallback(mView) {
            @Override
            public void onResult(String result) {
                int status;
                try {
                    status = new JSONObject(result).getJSONObject("data").optInt("status");
                } catch (Exception e) {
                    mView.showDialogError(ErrorInfoProvider.getInstance().getUnknownError().getMsg());
                    return;
                }
                if (status == STATUS_HAS_PWD) {
                    mView.startPWDLoginView();
                } else if (status == STATUS_NO_PWD) {
                    mView.showAccountNoPwd();
                } else {
                    mView.showAccountUnregistered();
                }
            }

            @Override
            public void onFailure(CPErrInfo error) {
                mView.showDialogError(error.getMsg());
            }
        });
    }
}

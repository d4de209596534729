package com.miraro.appdata;

import com.zenlalio.account.utils.LogUtils;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * SMS login: asks for a code, signs in with it, and checks whether the number can use a
 * password.
 */
public class SmsLoginPresenter {
    private static final String TAG = "SmsLoginPresenter";
    /** 账号状态：已注册且有密码 */
    static final int STATUS_HAS_PWD = 1;
    /** 账号状态：已注册未设置密码 */
    static final int STATUS_NO_PWD = 2;

    private final SmsLoginView mView;

    public SmsLoginPresenter(SmsLoginView view) {
        mView = view;
    }

    public void requestSmsCode(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
        } catch (Exception e) {
            LogUtils.error(TAG, "requestSmsCode: ", e);
        }
        new ApiRequest().request(mView.getSMSCodeApi(), params, new ApiRequest.ResponseCallback() {
            @Override
            public void onSubScribe(Disposable disposable) {
                mView.addNetDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                mView.onGetSMSCodeSatus(true, "");
            }

            @Override
            public void onError(Throwable throwable) {
                mView.onGetSMSCodeSatus(false, ErrorInfoProvider.getInstance().fromThrowable(throwable).getMsg());
            }

            @Override
            public void onErrorMessage(String errCode, String error) {
                mView.onGetSMSCodeSatus(false, error);
            }
        });
    }

    public void loginWithSmsCode(String serviceId, String phone, String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("serviceId", serviceId);
            params.put("phone", phone);
            params.put("smsCode", code);
        } catch (Exception e) {
            LogUtils.error(TAG, "loginWithSmsCode: ", e);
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
                mView.showSmsLoginSuccess(result);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dissDialogmissLoad();
                mView.showSmsLoginError(ErrorInfoProvider.getInstance().fromThrowable(throwable));
            }

            @Override
            public void onErrorMessage(String errCode, String error) {
                mView.dissDialogmissLoad();
                mView.showSmsLoginError(ErrorInfoProvider.getInstance().fromErrorMessage(errCode, error));
            }
        });
    }

    public void checkPwdLogin(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
        } catch (Exception e) {
            LogUtils.error(TAG, "checkPwdLogin: ", e);
        }
        mView.showDialogLoading("请稍候...");
        new ApiRequest().request(ApiUrls.PWD_STATUS, params, new ApiRequest.ResponseCallback() {
            @Override
            public void onSubScribe(Disposable disposable) {
                mView.addNetDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                mView.dissDialogmissLoad();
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
            public void onError(Throwable throwable) {
                mView.dissDialogmissLoad();
                mView.showDialogError(ErrorInfoProvider.getInstance().fromThrowable(throwable).getMsg());
            }

            @Override
            public void onErrorMessage(String errCode, String error) {
                mView.dissDialogmissLoad();
                mView.showDialogError(error);
            }
        });
    }
}

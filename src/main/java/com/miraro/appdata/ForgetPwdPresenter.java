package com.miraro.appdata;

import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.account.utils.ToastUtils;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * Forgot / set / change password: SMS code, then the new password.
 */
public class ForgetPwdPresenter {
    private static final String TAG = "ForgetPwdPresenter";
    private final ForgetPwdView mView;

    public ForgetPwdPresenter(ForgetPwdView view) {
        mView = view;
    }

    public void requestSmsCode(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
        } catch (Exception e) {
            LogUtils.error(TAG, "requestSmsCode: ", e);
        }
        new ApiRequest().request(ApiUrls.SMS_CODE, params, new ApiRequest.ResponseCallback() {
            @Override
            public void onSubScribe(Disposable disposable) {
                mView.addNetDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                mView.onGetSMSCodeStatus(true);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast(ErrorInfoProvider.getInstance().fromThrowable(throwable).getMsg());
                mView.onGetSMSCodeStatus(false);
            }

            @Override
            public void onErrorMessage(String errCode, String error) {
                ToastUtils.showToast(error);
                mView.onGetSMSCodeStatus(false);
            }
        });
    }

    public void submitNewPwd(String phone, String code, String pwd) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("smsCode", code);
            params.put("password", pwd);
        } catch (Exception e) {
            LogUtils.error(TAG, "submitNewPwd: ", e);
        }
        mView.showDialogLoading("请稍候...");
        new ApiRequest().request(ApiUrls.RESET_PWD, params, new ApiRequest.ResponseCallback() {
            @Override
            public void onSubScribe(Disposable disposable) {
                mView.addNetDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                mView.dissDialogmissLoad();
                mView.showUpdatePwdSuccess();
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

/*
 * Obtains an authorization code and reports it through a CPOnAuthCodeListener as a result, an
 * error or a cancel. getAuthorCode stores the listener and picks a path: when the system account
 * flag is set and the account app is installed, it launches that app's authorization activity and
 * waits for onCPActivityResult; otherwise it asks CPAccountManager for a service token, and
 * mCPOnResultListener trades that token for a code over HTTP. The host activity must forward its
 * activity results to onCPActivityResult, which also passes them on to the account manager.
 * Reported outcomes pass through the return helpers, which stay silent when no listener is set or
 * the activity is finishing.
 */
package com.zenlalio.account.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.miraro.appdata.ApiUrls;
import com.miraro.appdata.ErrorInfoProvider;
import io.reactivex.disposables.Disposable;
import com.miraro.appdata.NetRequest;
import com.lzy.okgo.model.HttpParams;
import com.zenlalio.account.bean.CPAppInfos;
import com.zenlalio.account.utils.AppUtils;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.account.view.smslogin.AccountSmsLoginActivity;

import org.json.JSONObject;

public class CPAuthCodeApi {
    private static final String TAG = "CPAuthCodeApi";

    /**
     * Created with the fixed service id "mini_logging_sdk", which is also sent in the launch
     * bundle and in the auth-code request.
     */
    private final CPAccountManager mCPAccountManager;

    private final String mAppId;
    private final Activity mActivity;

    /**
     * Replaced on each accepted getAuthorCode call and never cleared, so retries and later
     * activity results report to the most recent listener.
     */
    private CPOnAuthCodeListener mCPOnAuthCodeListener;

    /**
     * Debounce for getAuthorCode: a call is accepted only if more than 1000 ms have passed since
     * the last accepted one. With lastClickTime at 5000, a call at 5800 (gap 800) is dropped
     * silently and one at 6001 (gap 1001) is accepted. A gap of exactly 1000 is also dropped.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * Bridge from the account manager's service-token callbacks to this class: cancel and error
     * are forwarded to the caller, and a token is exchanged for an auth code.
     */
    private final CPOnResultListener mCPOnResultListener = new CPOnResultListener() {

        @Override
        public void onCancel() {
            returnCancel();
        }

        @Override
        public void onError(CPErrInfo info) {
            returnErrorData(info);
        }

        @Override
        public void onResult(CPServiceInfo info) {
            // With no listener there is nobody to report to, so the token is not exchanged.
            if (mCPOnAuthCodeListener != null) {
                serviceTokenToAuthCode(info);
            }
        }
    };

    /**
     * Builds a new instance on every call, so each caller gets its own account manager and
     * debounce state. A null activity or empty appid throws NullPointerException before anything
     * is created.
     */
    public static synchronized CPAuthCodeApi createAuthApi(Activity activity, String appid) {
        LogUtils.info(TAG, "get()  -- start");
        if (activity == null) {
            throw new NullPointerException("createAuthApi: activity is empty");
        } else if (TextUtils.isEmpty(appid)) {
            throw new NullPointerException("createAuthApi: appId is empty");
        }

        CPAuthCodeApi cpAuthCodeManager = new CPAuthCodeApi(activity, appid);
        LogUtils.info(TAG, "get()  -- end");
        return cpAuthCodeManager;
    }

    private CPAuthCodeApi(Activity activity, String appId) {
        this.mActivity = activity;
        this.mAppId = appId;
        this.mCPAccountManager = CPAccountManager.createAccountManager(activity, "mini_logging_sdk");
        // When the account manager asks for a local login that it is not handling itself (isCall
        // false), the SMS login screen is started for result on the host activity with request
        // code 6406.
        mCPAccountManager.setLocalLoginListener(new CPAccountManager.LocalLoginListener() {
            @Override
            public void startLocalLogin(boolean isCall) {
                if (!isCall) {
                    LogUtils.info(TAG, "startLocalLogin: is from account sdk");
                    AccountSmsLoginActivity.actionStartForResult(mActivity, "mini_logging_sdk", 6406);
                }
            }
        });

        LogUtils.info(TAG,
                "CPAuthCodeApi: "
                        + "pid=" + Process.myPid()
                        + " tid=" + Process.myTid()
                        + " serviceId=mini_logging_sdk"
                        + " appId=" + mAppId
                        + " initialize ...");
    }

    /**
     * 判断是酷派账号系统是否登录
     *
     * @return：如果已登录，则返回true；反之返回false。
     */
    public boolean isUserForSystem() {
        return mCPAccountManager.isUserForSystem();
    }

    /**
     * 判断是酷派账号本地是否登录
     *
     * @return：如果已登录，则返回true；反之返回false。
     */
    public boolean isUserForLocal() {
        return mCPAccountManager.isUserForLocal();
    }

    /**
     * 设置酷派用户为已经登录(系统的账号已登录)
     *
     * @return：设置成功，则返回true
     */
    public boolean setCPUserForSystem() {
        return mCPAccountManager.setCPUserForSystem();
    }

    /**
     * 设置酷派用户为已经登录(本地的账号已登录)
     *
     * @return：设置成功，则返回true
     */
    public boolean setCPUserForLocal() {
        return mCPAccountManager.setCPUserForLocal();
    }

    /**
     * 获取授权的AuthCode：系统账号可用时调起酷派账号授权界面，否则通过serviceToken请求。
     */
    private void checkStatusAndObtainAuthCode() {
        LogUtils.info(TAG, "checkStatusAndObtainAuthCode: call ..");
        // 如果设置了系统账号，就调用系统UISDK，否则调用本地UISDK
        if (mCPAccountManager.isUserForSystem() && AppUtils.isAppInstalled("com.zenlalio.android.account")) {
            // Bundle for the account app's authorization screen: process code 4, the service and
            // app ids, and this app's package name, signature MD5, version name and version code.
            int authorPid = 4;
            Bundle bundle = new Bundle();
            bundle.putInt("mProcessCode", authorPid);
            bundle.putString("mServiceId", "mini_logging_sdk");
            bundle.putString("mAppId", mAppId);

            CPAppInfos cpAppInfos = AppUtils.getAppInfos();
            bundle.putString("packageName", cpAppInfos.getPackageName());
            bundle.putString("appsignatureMD5", cpAppInfos.getAppsignatureMD5());
            bundle.putString("appVersionName", cpAppInfos.getAppVersionName());
            bundle.putInt("appVersionCode", cpAppInfos.getAppVersionCode());
            // The result comes back through onCPActivityResult with request code 6416. Returning
            // here keeps the service-token path from also running.
            try {
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setComponent(new ComponentName("com.zenlalio.android.account", "com.zalrelor.uac.android.newview.author.CheckAuthorActivity"));
                mActivity.startActivityForResult(intent, 6416);
                return;
            } catch (Exception e) {
                // If the activity cannot be started, the user is marked as a local account and the
                // code falls through to the service-token path below.
                LogUtils.info(TAG, "checkStatusAndObtainAuthCode: CoolPad Account act not find");
                setCPUserForLocal();
            }
        }

        // Reached when the system path is not taken or failed to launch; the token arrives in
        // mCPOnResultListener.
        mCPAccountManager.getServiceToken(mCPOnResultListener);
    }

    public void getAuthorCode(CPOnAuthCodeListener cpOnAuthCodeListener) {
        LogUtils.info(TAG, "getAuthorCode: initialize ...");
        // 防止重复快速点击
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            LogUtils.info(TAG, "getAuthorCode: call time < 1000");
            return;
        }

        // The listener is set only after the debounce check, so a dropped double call leaves the
        // previous listener in place.
        this.mCPOnAuthCodeListener = cpOnAuthCodeListener;
        checkStatusAndObtainAuthCode();
    }

    private void serviceTokenToAuthCode(CPServiceInfo cpServiceInfo) {
        LogUtils.info(TAG, "serviceTokenToAuthCode: init mAppId=" + mAppId);
        NetRequest netRequest = new NetRequest();
        HttpParams params = new HttpParams();
        params.put("appId", mAppId);
        params.put("responseType", "auth_code");
        params.put("scope", "userinfo");
        params.put("serviceId", "mini_logging_sdk");
        // The service token is URL-encoded as GBK before it is sent. Only whether the encoded
        // value is empty is logged, never the value itself.
        String tokenGBK = AppUtils.getURLEncoderGBKStr(cpServiceInfo.getServiceToken());
        LogUtils.info(TAG, "serviceTokenToAuthCode: tokenGBK isEmpty=" + TextUtils.isEmpty(tokenGBK));
        params.put("token", tokenGBK);
        // The code is read from data.authCode in the JSON body. A missing data object throws
        // inside the try and is reported as an unknown error, the same as an empty authCode.
        netRequest.request(ApiUrls.AUTH_CODE, params, new NetRequest.Callback() {

            @Override
            public void onError(Throwable e) {
                LogUtils.info(TAG, "serviceTokenToAuthCode:onError: Throwable->", e);
                // Transport failures are converted by ErrorInfoProvider and reported through the
                // guarded error helper.
                CPErrInfo cpErrInfo = ErrorInfoProvider.getInstance().fromThrowable(e);
                serviceTokenToAuthCodeError(cpErrInfo);
            }

            @Override
            public void onSuccess(String responseNetDTO) {
                LogUtils.info(TAG, "serviceTokenToAuthCode:onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(responseNetDTO);
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    String authCode = dataJsonObject.optString("authCode");
                    if (!TextUtils.isEmpty(authCode)) {
                        serviceTokenToAuthCodeSuccess(authCode);
                    } else {
                        LogUtils.info(TAG, "serviceTokenToAuthCode: authCode 为空");
                        CPErrInfo cpErrInfo = ErrorInfoProvider.getInstance().getUnknownError();
                        serviceTokenToAuthCodeError(cpErrInfo);
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "submitSmsCodeLoginSuccess: 数据解析异常 Exception", e);
                    CPErrInfo cpErrInfo = ErrorInfoProvider.getInstance().getUnknownError();
                    serviceTokenToAuthCodeError(cpErrInfo);
                }
            }

            @Override
            public void onErrorMessage(String error, String errorMsg) {
                LogUtils.info(TAG, "serviceTokenToAuthCode:onErrorMessage: errCode=" + error + " error=" + errorMsg);
                // Code 08004 clears the cached system token, the local token, or both, depending
                // on which flags are set, and then requests a fresh service token. That result
                // re-enters mCPOnResultListener, which runs this exchange again. Any other code is
                // mapped to a CPErrInfo and reported.
                if ("08004".equals(error)) {
                    //清除token缓存
                    if (isUserForSystem()) {
                        mCPAccountManager.clearCacheSystemToken();
                    }
                    if (isUserForLocal()) {
                        mCPAccountManager.clearCacheLocalToken();
                    }

                    //再次去获取token
                    mCPAccountManager.getServiceToken(mCPOnResultListener);
                } else {
                    CPErrInfo cpErrInfo = ErrorInfoProvider.getInstance().fromErrorMessage(error, errorMsg);
                    serviceTokenToAuthCodeError(cpErrInfo);
                }
            }

            @Override
            public void onSubScribe(Disposable netDisposable) {
                //无需实现
            }
        });
    }

    private void serviceTokenToAuthCodeError(CPErrInfo cpErrInfo) {
        returnErrorData(cpErrInfo);
    }

    private void serviceTokenToAuthCodeSuccess(String authCode) {
        returnSuccessData(authCode);
    }

    /**
     * 回调通知：通知客户端执行成功
     */
    private void returnSuccessData(String authCode) {
        // The three return helpers share this guard: if there is no listener or the host activity
        // is finishing, the outcome is dropped.
        if (mCPOnAuthCodeListener != null && !mActivity.isFinishing()) {
            mCPOnAuthCodeListener.onResult(authCode);
        }
    }

    /**
     * 回调通知：通知客户端执行失败
     */
    private void returnErrorData(CPErrInfo cpErrInfo) {
        if (mCPOnAuthCodeListener != null && !mActivity.isFinishing()) {
            mCPOnAuthCodeListener.onError(cpErrInfo);
        }
    }

    /**
     * 回调通知：用户点击返回
     */
    private void returnCancel() {
        if (mCPOnAuthCodeListener != null && !mActivity.isFinishing()) {
            mCPOnAuthCodeListener.onCancel();
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Only request 6416 with result 6407
     * is handled here. Every result, whether handled or not, is then passed to the account
     * manager.
     */
    public void onCPActivityResult(final int requestCode, int resultCode, Intent data) {
        LogUtils.info(TAG, "onCPActivityResult: initialize"
                + " requestCode=" + requestCode
                + " resultCode=" + resultCode);
        if (6416 == requestCode && 6407 == resultCode) {
            // A missing returnCode reads as -1, which is neither -2 nor 0, so it is reported as an
            // error.
            int returnCode = data.getIntExtra("returnCode", -1);
            String returnMsg = data.getStringExtra("returnMsg");
            String packageName = data.getStringExtra("packageName");
            LogUtils.info(TAG, "onCPActivityResult:"
                    + " returnCode=" + returnCode
                    + " returnMsg=" + returnMsg
                    + " packageName=" + packageName);

            if (-2 == returnCode) {// -2：取消
                LogUtils.info(TAG, "onCPActivityResult: CANCEL");
                returnCancel();
            } else if (0 != returnCode) {// 非0：错误
                String errCode = data.getStringExtra("errCode");
                LogUtils.info(TAG, "onCPActivityResult: ERROR errCode=" + errCode);
                CPErrInfo cpErrInfo = ErrorInfoProvider.getInstance().fromErrorMessage(errCode, returnMsg);
                returnErrorData(cpErrInfo);
            } else {// 0：成功
                // 比对包名
                if (TextUtils.equals(packageName, AppUtils.getAppPackageName())) {
                    String authCode = data.getStringExtra("mAuthCode");
                    LogUtils.info(TAG, "onCPActivityResult: OK authCode isEmpty=" + TextUtils.isEmpty(authCode));
                    if (!TextUtils.isEmpty(authCode)) {
                        // "-1" means switch to local login and start again. The retry skips the
                        // 1000 ms guard in getAuthorCode and keeps the current listener.
                        if ("-1".equals(authCode)) {
                            setCPUserForLocal();
                            checkStatusAndObtainAuthCode();
                        } else {
                            returnSuccessData(authCode);
                        }
                    } else {
                        CPErrInfo cpErrInfo = ErrorInfoProvider.getInstance().emptyAuthCode();
                        returnErrorData(cpErrInfo);
                    }
                }
            }
        }

        this.mCPAccountManager.onCPActivityResult(requestCode, resultCode, data);
    }

    /**
     * 酷派的账号系统
     * 获取CPAccountManager
     */
    public CPAccountManager getCPAccountManager() {
        // Returns the same manager this class uses, so token caches or login flags changed through
        // it affect later getAuthorCode calls.
        return mCPAccountManager;
    }
}

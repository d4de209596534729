/*
 * Runs sign-in for one calling app and service id by starting an authorization activity for result
 * and turning its reply, delivered through onCPActivityResult, into callbacks on the stored
 * CPOnResultListener or, for the mall flow, on a separate listener. getServiceToken first looks
 * for a token cached in SPUtils under the current mode's keys. Without one, it asks the
 * local-login listener to show its view or launches the activity with process code 1, whose reply
 * may open an AccountAuthorizationDialog that in turn launches process code 2. Two boolean flags
 * pick system or local mode, and so which set of cached keys is read, written and cleared; a
 * failed launch switches the manager to local mode. The host activity must forward its activity
 * results to onCPActivityResult, since replies to the launched activities arrive only there.
 */
package com.zenlalio.account.api;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.miraro.appdata.ApiRequest;
import com.miraro.appdata.ApiUrls;
import com.miraro.appdata.ErrorInfoProvider;
import com.miraro.appdata.LoginTracker;
import io.reactivex.disposables.Disposable;
import com.zenlalio.account.bean.AuthorizationCode;
import com.zenlalio.account.bean.CPAppInfos;
import com.zenlalio.account.utils.ActivityHelper;
import com.zenlalio.account.utils.AppUtils;
import com.zenlalio.account.utils.GsonUtils;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.account.utils.SPUtils;
import com.zenlalio.account.utils.UIUtils;
import com.zenlalio.account.view.authorization.AccountAuthorizationDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CPAccountManager implements CPAccountInterface {

    private static final String TAG = "CPAccountManager";
    /**
     * Minimum gap in milliseconds between two accepted calls to getServiceToken, and separately
     * between two calls to getMallServiceToken.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Mode flags start as system mode; setCPUserForLocal and setCPUserForSystem always set them to
     * opposite values, so one set of cached SPUtils keys is in use at a time.
     */
    private boolean isSystemUser = true;
    private boolean isLocal = false;
    /**
     * True while a logout started by loginOut has not yet reached logoutFromServerSuccess or
     * logoutFromServerError; further loginOut calls return early meanwhile.
     */
    private boolean isLoginOutApiCall = false;
    private final Activity mActivity;
    private final String mServiceId;
    private CPOnResultListener mOnResultListener;//获取服务token时返回结果的回调
    private CPOnResultListener mMallOnResultListener;//获取MallServiceToken时返回结果的回调
    /**
     * Timestamps of the last accepted token calls; starting at 0 lets the first call through,
     * since any real clock value is far more than 1000 ms later.
     */
    private long lastCallTokenApiTime = 0;
    private long lastCallMallTokenApiTime = 0;
    private AccountAuthorizationDialog mAccountAuthorizationDialog;
    private LocalLoginListener mLocalLoginListener;

    /**
     * Builds a new manager on every call rather than reusing one, so each caller must keep its
     * instance to receive onCPActivityResult. A null activity or an empty serviceId is rejected
     * with NullPointerException before anything is created.
     */
    public static synchronized CPAccountManager createAccountManager(Activity activity, String serviceId) {
        LogUtils.info(TAG, "get()  -- start");
        if (activity == null) {
            throw new NullPointerException("createAccountManager: activity is empty");
        }
        if (TextUtils.isEmpty(serviceId)) {
            throw new NullPointerException("createAccountManager: serviceId is empty");
        }
        CPAccountManager cpAccountManager = new CPAccountManager(activity, serviceId);
        LogUtils.info(TAG, "get()  -- end");
        return cpAccountManager;
    }

    /**
     * Only stores the activity and service id and logs the process and thread ids; no flow starts
     * until a token method is called.
     */
    private CPAccountManager(Activity activity, String serviceId) {
        mActivity = activity;
        mServiceId = serviceId;
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        LogUtils.info(TAG, "CPAccountManager: activity=" + activity + "pid=" + pid + " tid=" + tid + " serviceId=" + serviceId + " init ...");
    }


    /**
     * Dispatches replies for the four request codes this class handles and ignores all others, so
     * it is safe to forward every activity result here. Within those codes, only resultCode 6407
     * is handled. The returnCode extra then selects the branch: 0 for a result, -2 for a cancel,
     * and any other value (including the -1 default when absent) for an error built from the
     * errCode and returnMsg extras.
     */
    @Override
    public void onCPActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info(TAG, "onCPActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
        boolean isProcessedRequestCode = requestCode == 6406 ||
                requestCode == 6408 ||
                requestCode == 6409 ||
                requestCode == 6417;
        if (!isProcessedRequestCode) {
            return;
        }
        // The data intent is read without a null check in this branch, so the reply for these
        // codes is expected to carry extras.
        if (resultCode == 6407) {
            int returnCode = data.getIntExtra("returnCode", -1);
            String returnMsg = data.getStringExtra("returnMsg");
            LogUtils.info(TAG, "onCPActivityResult: returnCode=" + returnCode + " returnMsg=" + returnMsg);
            if (returnCode == 0) {//额外判断包名，是否是调用方的包名。
                String packageName = data.getStringExtra("packageName");
                LogUtils.info(TAG, "onCPActivityResult: OK packageName=" + packageName);
                // Reply to the process code 1 launch from getAppAuthCodeFromSystem. A reply whose
                // packageName extra is not this app's package is dropped without any callback.
                if (requestCode == 6408) {
                    if (!TextUtils.equals(packageName, AppUtils.getAppPackageName())) {
                        return;
                    }
                    String codeStr = data.getStringExtra("mAuthorizationCode");
                    LogUtils.info(TAG, "onCPActivityResult: OK process 1 codeStr=" + codeStr);
                    // The authorization code arrives as a JSON string; when it parses, the user
                    // confirms in a dialog before process code 2 is launched, and when it is
                    // absent, the reply may already carry a finished CPServiceInfo.
                    AuthorizationCode authorizationCode = GsonUtils.fromJson(codeStr, AuthorizationCode.class);
                    String userTel = data.getStringExtra("mUserTel");
                    String imageUrl = data.getStringExtra("imageUrl");
                    if (authorizationCode != null) {
                        LogUtils.info(TAG, "onCPActivityResult: OK mAuthorizationCode=" + authorizationCode);
                        // A second package check, this time against the package inside the parsed
                        // code; a mismatch here is reported as an error, unlike the silent return
                        // above.
                        if (TextUtils.equals(AppUtils.getAppPackageName(), authorizationCode.getPackageName())) {
                            showAccountAuthorizationDialog(authorizationCode, userTel, imageUrl);
                        } else {
                            //不匹配，则返回错误。
                            LogUtils.info(TAG, "onCPActivityResult: OK packageName do not match");
                            returnErrorData(ErrorInfoProvider.getInstance().getEmptyServiceInfoError());
                            return;
                        }
                    } else {
                        LogUtils.info(TAG, "onCPActivityResult: OK mAuthorizationCode is empty, check ServiceInfo");
                        CPServiceInfo authServiceInfo = data.getParcelableExtra("CPServiceInfo");
                        if (authServiceInfo != null) {
                            LogUtils.info(TAG, "onCPActivityResult: OK authServiceInfo=" + authServiceInfo);
                            returnSuccessData(authServiceInfo);
                        } else {
                            LogUtils.info(TAG, "onCPActivityResult: OK authServiceInfo is empty");
                            returnErrorData(ErrorInfoProvider.getInstance().getEmptyServiceInfoError());
                        }
                    }
                } else if (requestCode == 6409) {
                    if (!TextUtils.equals(packageName, AppUtils.getAppPackageName())) {
                        return;
                    }
                    CPServiceInfo serviceInfo = data.getParcelableExtra("CPServiceInfo");
                    LogUtils.info(TAG, "onCPActivityResult: OK process 2 serviceInfo=" + serviceInfo);
                    if (serviceInfo != null) {
                        dismissAccountAuthorizationDialog();
                        returnSuccessData(serviceInfo);
                    } else {
                        CPErrInfo errInfo = ErrorInfoProvider.getInstance().getEmptyServiceInfoError();
                        // On an empty result the open dialog shows the error text as well as the
                        // listener receiving it.
                        if (mAccountAuthorizationDialog != null) {
                            mAccountAuthorizationDialog.setErrorMessage(0, errInfo.getMsg());
                        }
                        LogUtils.info(TAG, "onCPActivityResult: OK serviceInfo is empty");
                        returnErrorData(errInfo);
                    }

                } else if (requestCode == 6406) {
                    LogUtils.info(TAG, "onCPActivityResult: OK local login");
                    CPServiceInfo serviceInfo = data.getParcelableExtra("CPServiceInfo");
                    if (serviceInfo != null) {
                        LogUtils.info(TAG, "onCPActivityResult: OK localServiceInfo=" + serviceInfo);
                        dismissAccountAuthorizationDialog();
                        returnSuccessData(serviceInfo);
                    } else {
                        LogUtils.info(TAG, "onCPActivityResult: OK local login error serviceInfo is empty");
                        returnErrorData(ErrorInfoProvider.getInstance().getEmptyServiceInfoError());
                    }
                } else if (requestCode == 6417) {
                    if (!TextUtils.equals(packageName, AppUtils.getAppPackageName())) {
                        return;
                    }
                    if (mMallOnResultListener != null) {
                        if (!mActivity.isFinishing()) {
                            CPServiceInfo serviceInfo = data.getParcelableExtra("CPServiceInfo");
                            if (serviceInfo != null) {
                                LogUtils.info(TAG, "onCPActivityResult: mall OK authServiceInfo=" + serviceInfo);
                                mMallOnResultListener.onResult(serviceInfo);
                            } else {
                                CPErrInfo errInfo = ErrorInfoProvider.getInstance().getEmptyServiceInfoError();
                                LogUtils.info(TAG, "onCPActivityResult: mall OK authServiceInfo is empty");
                                mMallOnResultListener.onError(errInfo);
                            }
                        }
                    }
                }
            } else if (returnCode == -2) {
                if (requestCode == 6417) {
                    LogUtils.info(TAG, "onCPActivityResult: mall CANCEL");
                    if (mMallOnResultListener != null) {
                        if (!mActivity.isFinishing()) {
                            mMallOnResultListener.onCancel();
                        }
                    }
                } else {
                    LogUtils.info(TAG, "onCPActivityResult: CANCEL");
                    if (mAccountAuthorizationDialog != null) {
                        if (mAccountAuthorizationDialog.isVisible()) {
                            mAccountAuthorizationDialog.setProgressVisibility(View.INVISIBLE);
                            mAccountAuthorizationDialog.setErrorMessage(0, returnMsg);
                        }
                    }
                    returnCancel();
                }
            } else {
                String errCode = data.getStringExtra("errCode");
                if (requestCode == 6417) {
                    LogUtils.info(TAG, "onCPActivityResult: mall ERROR returnMsg=" + returnMsg);
                    if (mMallOnResultListener != null) {
                        if (!mActivity.isFinishing()) {
                            CPErrInfo errInfo = ErrorInfoProvider.getInstance().fromErrorMessage(errCode, returnMsg);
                            mMallOnResultListener.onError(errInfo);
                        }
                    }
                } else {
                    LogUtils.info(TAG, "onCPActivityResult: ERROR returnMsg=" + returnMsg);
                    if (mAccountAuthorizationDialog != null) {
                        if (mAccountAuthorizationDialog.isVisible()) {
                            mAccountAuthorizationDialog.setProgressVisibility(View.INVISIBLE);
                            mAccountAuthorizationDialog.setErrorMessage(0, returnMsg);
                        }
                    }
                    returnErrorData(ErrorInfoProvider.getInstance().fromErrorMessage(errCode, returnMsg));
                }
            }

        }

    }


    /**
     * Implemented by the host to show its own login screen; the flag it receives is
     * CPAccountConfig.getInstance().isGameSdk().
     */
    public interface LocalLoginListener {
        void startLocalLogin(boolean isAlphaSdk);
    }

    /**
     * Mall flow that only works in system mode. The listener is required and receives the eventual
     * result through onCPActivityResult with request code 6417.
     */
    @Override
    public void getMallServiceToken(CPOnResultListener onResultListener) {
        if (onResultListener == null) {
            throw new IllegalArgumentException("getMallServiceToken: onResultListener is empty, wrong params");
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: calls at 5000 ms and 5600 ms are 600 ms apart, so the second gets the
        // frequent-call error and leaves the stored time at 5000; a call at 6100 ms then passes.
        if ((currentTimeMillis - lastCallMallTokenApiTime) < MIN_CLICK_DELAY_TIME) {
            LogUtils.info(TAG, "getMallServiceToken: call time < " + MIN_CLICK_DELAY_TIME);
            onResultListener.onError(ErrorInfoProvider.getInstance().getFrequentCallError());
            return;
        }
        // The timestamp is updated before the mode check, so a call that throws below still blocks
        // another mall call for the next 1000 ms.
        lastCallMallTokenApiTime = currentTimeMillis;
        if (!isSystemUser) {
            LogUtils.info(TAG, "getMallServiceToken: 此接口不支持本地登录类型");
            throw new IllegalArgumentException("getMallServiceToken: this api not support local type");
        }
        getMallServiceTokenFromSystem();
        // Stored after the launch; that is enough because startActivityForResult delivers its
        // reply later through onCPActivityResult.
        mMallOnResultListener = onResultListener;
    }

    /**
     * Launches the authorization activity with process code 1 and the fixed service id "mall".
     * Nothing is launched when this app is the account app itself, and a failed launch is caught
     * and logged.
     */
    private void getMallServiceTokenFromSystem() {
        String packageName = AppUtils.getAppPackageName();
        if (!packageName.equals("com.zenlalio.android.account")) {
            CPAppInfos cpAppInfos = AppUtils.getAppInfos();
            Bundle bundle = new Bundle();
            bundle.putInt("mProcessCode", 1);
            bundle.putString("mServiceId", "mall");
            bundle.putParcelable("CPAppInfos", cpAppInfos);
            Intent intent = ActivityHelper.getInstance().createAuthActIntent(bundle);
            LogUtils.info(TAG, "getMallServiceTokenFromSystem: intent=" + intent);
            try {
                mActivity.startActivityForResult(intent, 6417);
            } catch (Exception e) {
                LogUtils.info(TAG, "getMallServiceTokenFromSystem: auth act not found intent=" + intent);
            }
        }
    }

    /**
     * Main entry point. After the throttle check it resets LoginTracker for this service id. It
     * then answers at once from a cached token, or starts the local or system flow whose result
     * later reaches the listener via returnSuccessData, returnCancel or returnErrorData.
     */
    @Override
    public void getServiceToken(CPOnResultListener onResultListener) {
        if (onResultListener == null) {
            throw new IllegalArgumentException("getServiceToken: onResultListener is empty, wrong params");
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A rejected call does not update lastCallTokenApiTime, so only accepted calls start the
        // 1000 ms window.
        if ((currentTimeMillis - lastCallTokenApiTime) < MIN_CLICK_DELAY_TIME) {
            LogUtils.info(TAG, "getServiceToken: call time < " + MIN_CLICK_DELAY_TIME);
            onResultListener.onError(ErrorInfoProvider.getInstance().getFrequentCallError());
            return;
        }
        LoginTracker.getInstance().setServiceId(mServiceId);
        LoginTracker.getInstance().reset();
        lastCallTokenApiTime = currentTimeMillis;
        // Reads the cached token for the current mode; a non-null value means all three cached
        // fields were non-empty.
        CPServiceInfo serviceInfo = getSPCPServiceInfo();
        if (serviceInfo == null) {
            if (isLocal) {
                startLocalLoginView();
            }
            // Checked after the local branch, and getAppAuthCodeFromSystem may itself switch to
            // local mode and open the local view.
            if (isSystemUser) {
                getAppAuthCodeFromSystem();
            }
        } else {
            LoginTracker.getInstance().recordSuccess();
            onResultListener.onResult(serviceInfo);
        }

        // Replaces any earlier listener, so only the most recent accepted caller receives later
        // results.
        mOnResultListener = onResultListener;
    }

    /**
     * Falls back to local mode and the host's local login view when the account app package is not
     * installed or the launch throws. When this app is the account app, nothing is launched and no
     * callback is made.
     */
    private void getAppAuthCodeFromSystem() {
        if (!AppUtils.isAppInstalled("com.zenlalio.android.account")) {
            setCPUserForLocal();
            startLocalLoginView();
            return;
        }
        String packageName = AppUtils.getAppPackageName();

        if (!packageName.equals("com.zenlalio.android.account")) {
            CPAppInfos cpAppInfos = AppUtils.getAppInfos();
            Bundle bundle = new Bundle();
            bundle.putInt("mProcessCode", 1);
            bundle.putString("mServiceId", mServiceId);
            bundle.putParcelable("CPAppInfos", cpAppInfos);
            Intent intent = ActivityHelper.getInstance().createAuthActIntent(bundle);
            LogUtils.info(TAG, "getAppAuthCodeFromSystem: intent=" + intent);
            // The reply comes back to onCPActivityResult with request code 6408.
            try {
                mActivity.startActivityForResult(intent, 6408);
            } catch (Exception e) {
                LogUtils.info(TAG, "getAppAuthCodeFromSystem: auth act not found intent=" + intent);
                setCPUserForLocal();
                startLocalLoginView();
            }

        }
    }

    /**
     * Second step, started from the dialog's login button: sends the confirmed authorization code
     * back, serialized to JSON with process code 2. The reply arrives under request code 6409.
     */
    private void getServiceTokenFromSystem(AuthorizationCode code) {
        String packageName = AppUtils.getAppPackageName();
        if (!packageName.equals("com.zenlalio.android.account")) {
            CPAppInfos cpAppInfos = AppUtils.getAppInfos();
            Bundle bundle = new Bundle();
            bundle.putInt("mProcessCode", 2);
            bundle.putString("mServiceId", mServiceId);
            bundle.putParcelable("CPAppInfos", cpAppInfos);
            bundle.putString("mAuthorizationCode", GsonUtils.toJson(code));
            Intent intent = ActivityHelper.getInstance().createAuthActIntent(bundle);
            LogUtils.info(TAG, "getServiceTokenFromSystem: intent=" + intent);
            mActivity.startActivityForResult(intent, 6409);

        }
    }


    /**
     * Builds a CPServiceInfo from the cached keys of the current mode, or returns null unless tel,
     * coolId and token are all non-empty. When neither mode flag is set, coolId stays "" and the
     * result is always null.
     */
    private CPServiceInfo getSPCPServiceInfo() {
        String coolId = "";
        String userTel;
        String serviceToken;
        if (isLocal) {
            userTel = SPUtils.getInstance().getString("key_local_cp_user_tel", "");
            coolId = SPUtils.getInstance().getString("key_local_cp_coolId", "");
            serviceToken = SPUtils.getInstance().getString("key_local_cp_service_token", "");
        } else {
            if (!isSystemUser) {
                userTel = "";
                serviceToken = "";

            } else {
                userTel = SPUtils.getInstance().getString("key_system_cp_user_tel", "");
                coolId = SPUtils.getInstance().getString("key_system_cp_coolId", "");
                serviceToken = SPUtils.getInstance().getString("key_system_cp_service_token", "");
            }
        }
        CPServiceInfo spcpServiceInfo = null;
        if (!TextUtils.isEmpty(coolId) && !TextUtils.isEmpty(serviceToken) && !TextUtils.isEmpty(userTel)) {
            spcpServiceInfo = new CPServiceInfo();
            spcpServiceInfo.setUserTel(userTel);
            spcpServiceInfo.setCoolId(coolId);
            spcpServiceInfo.setServiceToken(serviceToken);
        }
        return spcpServiceInfo;
    }

    /**
     * Switches to local mode unconditionally and always returns true.
     */
    @Override
    public boolean setCPUserForLocal() {
        isLocal = true;
        isSystemUser = false;
        return true;
    }

    /**
     * Switches to system mode only if ActivityHelper reports the account app is suitable, and to
     * local mode otherwise; the return value says which mode was chosen.
     */
    @Override
    public boolean setCPUserForSystem() {
        boolean isAccountAppSatisfy = ActivityHelper.getInstance().isAccountAppSatisfy();
        if (isAccountAppSatisfy) {
            isSystemUser = true;
            isLocal = false;

        } else {
            isSystemUser = false;
            isLocal = true;
        }
        return isSystemUser;
    }

    @Override
    public boolean isUserForSystem() {
        return isSystemUser;
    }

    @Override
    public boolean isUserForLocal() {
        return isLocal;
    }

    @Override
    public boolean clearCacheAllToken() {
        // Uses &&, so if clearing the system keys fails the local keys are not cleared and false
        // is returned.
        return clearCacheSystemToken() && clearCacheLocalToken();
    }

    /**
     * Removes the three cached system-mode values; any exception is printed and reported as false.
     */
    @Override
    public boolean clearCacheSystemToken() {
        try {
            SPUtils.getInstance().remove("key_system_cp_user_tel");
            SPUtils.getInstance().remove("key_system_cp_coolId");
            SPUtils.getInstance().remove("key_system_cp_service_token");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean clearCacheLocalToken() {
        try {
            SPUtils.getInstance().remove("key_local_cp_user_tel");
            SPUtils.getInstance().remove("key_local_cp_coolId");
            SPUtils.getInstance().remove("key_local_cp_service_token");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Treats the token string itself as JSON and parses it into a CPUserInfo. An empty token or
     * any exception during parsing gives null.
     */
    @Override
    public CPUserInfo getCPUserInfo(String serviceToken) {
        CPUserInfo userInfo = null;
        try {
            LogUtils.info(TAG, "getCPUserInfo:" + serviceToken);
            if (!TextUtils.isEmpty(serviceToken)) {
                userInfo = GsonUtils.fromJson(serviceToken, CPUserInfo.class);
                LogUtils.info(TAG, "getCPUserInfo: userInfo=" + userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Logs out the current mode's cached token. An empty token is treated as already logged out,
     * so success is reported at once without a network request.
     */
    @Override
    public void loginOut(final CPOnLoginOutListener onLoginOutListener) {
        // Only one logout request may be in flight. The flag is cleared only in the success and
        // error handlers.
        if (isLoginOutApiCall) {
            return;
        }
        isLoginOutApiCall = true;
        if (isUserForSystem()) {
            String serviceToken = SPUtils.getInstance().getString("key_system_cp_service_token", "");
            if (!TextUtils.isEmpty(serviceToken)) {
                logoutFromServer(serviceToken, onLoginOutListener);
            } else {
                logoutFromServerSuccess(onLoginOutListener);
            }
        }
        if (isUserForLocal()) {
            String serviceToken = SPUtils.getInstance().getString("key_local_cp_service_token", "");
            if (!TextUtils.isEmpty(serviceToken)) {
                logoutFromServer(serviceToken, onLoginOutListener);
            } else {
                logoutFromServerSuccess(onLoginOutListener);
            }
        }
    }

    /**
     * Posts the token as {"serviceToken": token} to ApiUrls.LOGOUT; both error callbacks are
     * converted to a CPErrInfo and clear the in-flight flag through logoutFromServerError.
     */
    private void logoutFromServer(String serviceToken, final CPOnLoginOutListener onLoginOutListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("serviceToken", serviceToken);
        JSONObject jsonObject = new JSONObject(map);
        new ApiRequest()
                .request(ApiUrls.LOGOUT, jsonObject, new ApiRequest.ResponseCallback() {
                    @Override
                    public void onSubScribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.info(TAG, "logoutFromServer: onSuccess: s=" + result);
                        logoutFromServerSuccess(onLoginOutListener);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.info(TAG, "logoutFromServer:onError: Throwable->", throwable);
                        CPErrInfo errInfo = ErrorInfoProvider.getInstance().fromThrowable(throwable);
                        logoutFromServerError(errInfo, onLoginOutListener);
                    }

                    @Override
                    public void onErrorMessage(String errCode, String error) {
                        LogUtils.info(TAG, "logoutFromServer:onErrorMessage: errCode=" + errCode + " error=" + error);
                        CPErrInfo errInfo = ErrorInfoProvider.getInstance().fromErrorMessage(errCode, error);
                        logoutFromServerError(errInfo, onLoginOutListener);
                    }
                });

    }

    /**
     * The listener is notified before the cached tokens of both modes are removed.
     */
    private void logoutFromServerSuccess(CPOnLoginOutListener onLoginOutListener) {
        isLoginOutApiCall = false;
        onLoginOutListener.onLoginOutSuccess();
        clearCacheAllToken();
    }

    /**
     * Only clears the in-flight flag and reports; cached tokens are kept, so a later loginOut
     * retries with the same token.
     */
    private void logoutFromServerError(CPErrInfo errInfo, CPOnLoginOutListener onLoginOutListener) {
        isLoginOutApiCall = false;
        onLoginOutListener.onError(errInfo);
    }

    /**
     * Caches the result under the current mode's keys, then delivers it. The cache is written even
     * when the activity is finishing or no listener is set, in which case nothing is delivered.
     */
    public void returnSuccessData(CPServiceInfo serviceInfo) {
        if (isUserForLocal()) {
            SPUtils.getInstance().putString("key_local_cp_user_tel", serviceInfo.getUserTel());
            SPUtils.getInstance().putString("key_local_cp_coolId", serviceInfo.getCoolId());
            SPUtils.getInstance().putString("key_local_cp_service_token", serviceInfo.getServiceToken());
        }
        if (isUserForSystem()) {
            SPUtils.getInstance().putString("key_system_cp_user_tel", serviceInfo.getUserTel());
            SPUtils.getInstance().putString("key_system_cp_coolId", serviceInfo.getCoolId());
            SPUtils.getInstance().putString("key_system_cp_service_token", serviceInfo.getServiceToken());
        }
        if (mOnResultListener != null) {
            if (!mActivity.isFinishing()) {
                LoginTracker.getInstance().recordSuccess();
                mOnResultListener.onResult(serviceInfo);
            }
        }
    }

    /**
     * Records the cancel in LoginTracker and notifies the main listener, unless there is none or
     * the activity is finishing.
     */
    public void returnCancel() {
        if (mOnResultListener != null) {
            if (!mActivity.isFinishing()) {
                LoginTracker.getInstance().recordCancel();
                mOnResultListener.onCancel();
            }

        }
    }

    /**
     * Maps the error code to a LoginTracker key and records it with the message before notifying,
     * under the same listener and finishing checks as the other results.
     */
    public void returnErrorData(CPErrInfo errInfo) {
        if (mOnResultListener != null) {
            if (!mActivity.isFinishing()) {
                String errorKey = LoginTracker.getInstance().mapErrorCode(errInfo.getCode());
                LoginTracker.getInstance().recordError(errorKey, errInfo.getMsg());
                mOnResultListener.onError(errInfo);
            }
        }
    }

    /**
     * Shows a confirmation dialog for the authorization code. Cancel reports a cancel; login shows
     * progress and launches process code 2; switch account moves to local mode and the host's
     * local view, which first dismisses this dialog.
     */
    private void showAccountAuthorizationDialog(AuthorizationCode authorizationCode, String userTel, String imageUrl) {
        FragmentManager supportFragmentManager = mActivity.getFragmentManager();
        mAccountAuthorizationDialog = AccountAuthorizationDialog.newInstance(authorizationCode, userTel, imageUrl,
                new AccountAuthorizationDialog.AuthorizationListener() {
                    @Override
                    public void onAuthorCancel() {
                        returnCancel();
                    }

                    @Override
                    public void onAuthorLoginClick(AuthorizationCode authorizationCode) {
                        // Progress stays visible until a 6409 reply hides it on cancel or error,
                        // or dismisses the dialog on success.
                        mAccountAuthorizationDialog.setProgressVisibility(View.VISIBLE);
                        mAccountAuthorizationDialog.setErrorMessage(4, "");
                        getServiceTokenFromSystem(authorizationCode);
                    }

                    @Override
                    public void onSwitchAccountClick() {
                        setCPUserForLocal();
                        startLocalLoginView();
                    }

                    @Override
                    public void onHeadImageClick() {

                    }
                });
        // Set to true here; dismissAccountAuthorizationDialog sets it back to false before it
        // closes the dialog.
        mAccountAuthorizationDialog.setCancelOnDismiss(true);
        mAccountAuthorizationDialog.setProgressVisibility(View.INVISIBLE);
        UIUtils.showDialogFragment(supportFragmentManager, mAccountAuthorizationDialog, "AccountAuthorizationDialog");
    }

    /**
     * Does nothing if no dialog was ever shown; the reference is kept after dismissal, so later
     * replies can still call into the same dialog object.
     */
    private void dismissAccountAuthorizationDialog() {
        if (mAccountAuthorizationDialog != null) {
            mAccountAuthorizationDialog.setCancelOnDismiss(false);
            mAccountAuthorizationDialog.setErrorMessage(4, "");
            mAccountAuthorizationDialog.dismiss();
        }
    }

    /**
     * Closes any authorization dialog first, then hands over to the host listener; with no
     * listener set, nothing is shown and no result callback follows.
     */
    private void startLocalLoginView() {
        LogUtils.info(TAG, "startLocalLoginView: start local login");
        dismissAccountAuthorizationDialog();
        if (mLocalLoginListener != null) {
            mLocalLoginListener.startLocalLogin(CPAccountConfig.getInstance().isGameSdk());
        }
    }

    /**
     * Must be set before a local flow starts, since startLocalLoginView does nothing without it.
     */
    public void setLocalLoginListener(LocalLoginListener localLoginListener) {
        mLocalLoginListener = localLoginListener;
    }

}

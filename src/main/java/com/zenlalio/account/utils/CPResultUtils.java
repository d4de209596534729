/*
 * Static helpers that end a step of a login, bind or authorization flow by packing a result Intent
 * and setting it on the given Activity. Every helper uses result code 6407 and writes returnCode
 * and returnMsg from a ResultInfo. ErrorInfoProvider supplies that ResultInfo for each outcome
 * (cancel, last step, skip or OK), except in resultError, where it comes from the caller; success
 * helpers also add payload extras. Each helper finishes the activity only when isFinishActivity is
 * true; otherwise the result is delivered when the activity later finishes, unless a later
 * setResult replaces it.
 */
package com.zenlalio.account.utils;

import android.app.Activity;
import android.content.Intent;

import com.miraro.appdata.ErrorInfoProvider;
import com.miraro.appdata.ResultInfo;
import com.zenlalio.account.api.CPServiceInfo;
import com.zenlalio.account.bean.CPAppInfos;

import java.util.Objects;

public class CPResultUtils {

    private static final String TAG = "CPResultUtils";

    /**
     * 登录流程，用户取消了操作时向调用方返回的结果
     */
    public static void resultCancel(Activity activity, boolean isFinishActivity) {
        LogUtils.info(TAG, "resultCancel: isFinishActivity=" + isFinishActivity);
        // resultCancel, resultLastStep and resultSkip differ only in which ResultInfo they fetch
        // from the provider.
        final ResultInfo resultInfo = ErrorInfoProvider.getInstance().getCancelInfo();

        Intent data = new Intent();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        // The result is set before finish so the caller receives it; callers tell outcomes apart
        // by returnCode in the extras, because 6407 is the same for every helper.
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }

    /**
     * 登录流程，中断流程时向调用方返回的结果，附带错误码
     */
    public static void resultError(Activity activity, ResultInfo resultInfo, boolean isFinishActivity) {
        // The log runs before the null check, so a null resultInfo is still logged as "null"
        // before requireNonNull throws NullPointerException with this message.
        LogUtils.info(TAG, "resultError: resultInfo=" + resultInfo + " isFinishActivity=" + isFinishActivity);
        Objects.requireNonNull(resultInfo, "resultError:resultInfo is empty");
        Intent data = new Intent();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        // Only this helper adds errCode, taken from the caller's ResultInfo.
        data.putExtra("errCode", resultInfo.getErrCode());
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }

    /**
     * 登录流程，返回上一步的结果
     */
    public static void resultLastStep(Activity activity, boolean isFinishActivity) {
        LogUtils.info(TAG, "resultLastStep: isFinishActivity=" + isFinishActivity);
        final ResultInfo resultInfo = ErrorInfoProvider.getInstance().getLastStepInfo();

        Intent data = new Intent();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }

    /**
     * 登录流程，用户点击跳过按钮时向调用方返回的结果
     */
    public static void resultSkip(Activity activity, boolean isFinishActivity) {
        LogUtils.info(TAG, "resultSkip: isFinishActivity=" + isFinishActivity);
        final ResultInfo resultInfo = ErrorInfoProvider.getInstance().getSkipInfo();
        Intent data = new Intent();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }

    /**
     * 登录流程，登录成功
     */
    public static void resultOK(Activity activity,
                                CPServiceInfo serviceInfo,
                                String packageName,
                                boolean isFinishActivity) {
        // serviceInfo must be non-null, since toString is called on it here before any extra is
        // written.
        LogUtils.info(TAG, "resultOK：serviceInfo=" + serviceInfo.toString()
                + " packageName=" + packageName
                + " isFinishActivity=" + isFinishActivity);

        Intent data = new Intent();
        final ResultInfo resultInfo = ErrorInfoProvider.getInstance().getOkInfo();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        // The service info travels under the literal key "CPServiceInfo", and the caller must read
        // it back under the same key and type.
        data.putExtra("CPServiceInfo", serviceInfo);
        data.putExtra("packageName", packageName);
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }

    /**
     * 登录流程，绑定成功
     */
    public static void resultOK(Activity activity,
                                CPServiceInfo serviceInfo,
                                boolean isFinishActivity) {
        LogUtils.info(TAG, "resultOK：serviceInfo=" + serviceInfo.toString()
                + " isFinishActivity=" + isFinishActivity);
        Intent data = new Intent();
        final ResultInfo resultInfo = ErrorInfoProvider.getInstance().getOkInfo();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        data.putExtra("CPServiceInfo", serviceInfo);
        // Same as the login overload but without a packageName extra.
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }

    /**
     * 同步OSTA登录后的应用授权码，登录成功
     */
    public static void resultOKAppAuthCode(Activity activity, String appAuthCode,String userTel,String imageUrl,CPAppInfos cpAppInfos, boolean isFinishActivity) {
        // Only userTel and the finish flag are logged; the authorization code and image URL are
        // left out of the log.
        LogUtils.info(TAG, "resultAuthorCode："
                + " userTel=" + userTel
                + " isFinishActivity=" + isFinishActivity);
        Intent data = new Intent();
        final ResultInfo resultInfo = ErrorInfoProvider.getInstance().getOkInfo();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        data.putExtra("mAuthorizationCode", appAuthCode);
        data.putExtra("mUserTel", userTel);
        data.putExtra("imageUrl", imageUrl);
        // cpAppInfos must be non-null; only its package name is passed back, under the same
        // packageName key the other helpers use.
        data.putExtra("packageName",cpAppInfos.getPackageName());
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }

    /**
     * 登录流程，授权成功后给应用返回的信息，封装了authCode加密信息、STA的当前网络下的应用包名
     */
    public static void resultOKAuthCode(Activity activity, String authCode, String packageName, boolean isFinishActivity) {
        LogUtils.info(TAG, "resultOKAuthCode: packageName=" + packageName
                + " isFinishActivity=" + isFinishActivity);

        final ResultInfo resultInfo = ErrorInfoProvider.getInstance().getOkInfo();
        Intent data = new Intent();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        // The code goes under mAuthCode, a different key from the mAuthorizationCode used by
        // resultOKAppAuthCode, so callers must read the key that matches the helper that set the
        // result.
        data.putExtra("mAuthCode", authCode);
        data.putExtra("packageName", packageName);
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }

    public static void resultOKForWizard(Activity activity, boolean isFinishActivity) {
        // Returns the OK code and message with no payload extras.
        LogUtils.info(TAG, "resultOK：isFinishActivity=" + isFinishActivity);
        Intent data = new Intent();
        final ResultInfo resultInfo = ErrorInfoProvider.getInstance().getOkInfo();
        data.putExtra("returnCode", resultInfo.getReturnCode());
        data.putExtra("returnMsg", resultInfo.getReturnMsg());
        activity.setResult(6407, data);
        if (isFinishActivity) {
            activity.finish();
        }
    }
}

package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/** Device facts for the ad requests, the stored user agent and the system browser. */
public class HjSystemUtils {

    /** Stores the WebView's user agent under UA_KEY, for the trackers' ${User-Agent}. */
    public static void initUsetAgent() {
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(HjUIUtils.getContext());
        } catch (Exception e) {
            ua = System.getProperty("http.agent", "");
        }
        HjUIUtils.getSp().edit().putString("UA_KEY", ua == null ? "" : ua).apply();
    }

    /** 1 phone, 2 tablet. */
    public static int getDeviceType() {
        Context context = HjUIUtils.getContext();
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidID() {
        try {
            String id = Settings.Secure.getString(HjUIUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) HjUIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    /** The id of this app on this device. */
    public static String getClientID() {
        return KeyUtil.getMD5(getAndroidID() + HjUIUtils.getContext().getPackageName());
    }

    /** The IMEI, or the Android id where it can't be read. */
    public static String getDeviceID() {
        String imei = HjNetworkUtils.getIMEI(1);
        return imei.isEmpty() ? getAndroidID() : imei;
    }

    public static int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    /** Opens the URL in the system browser. */
    public static void loopWeb(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            HjUIUtils.getContext().startActivity(intent);
        } catch (Exception e) {
            HjAdLogUtils.w(e);
        }
    }
}

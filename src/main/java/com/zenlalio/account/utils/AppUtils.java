package com.zenlalio.account.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zenlalio.account.api.CPAccountConfig;
import com.zenlalio.account.bean.CPAppInfos;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Facts about the host app (package, version, signature) and other installed apps.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    private static Application app() {
        return CPAccountConfig.getInstance().getApplication();
    }

    public static String getAppPackageName() {
        return app().getPackageName();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 调用方信息：包名、版本、签名MD5
     */
    public static CPAppInfos getAppInfos() {
        CPAppInfos infos = new CPAppInfos();
        String packageName = getAppPackageName();
        infos.setPackageName(packageName);
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            infos.setAppVersionName(info.versionName);
            infos.setAppVersionCode(info.versionCode);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                infos.setAppsignatureMD5(md5(signatures[0].toByteArray()));
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getAppInfos: ", e);
        }
        return infos;
    }

    public static String getURLEncoderGBKStr(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "GBK");
        } catch (Exception e) {
            LogUtils.error(TAG, "getURLEncoderGBKStr: ", e);
            return "";
        }
    }

    private static String md5(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

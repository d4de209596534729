package com.miraro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;

/** The request parameters the update server is asked with, and the device facts they carry. */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    /**
     * The query of an update-server request: interface, request type, two parameters, the asking
     * app and its version, the device model and Android version.
     */
    public static String buildRequestParams(Context context, String iuc, String type, String param1, String param2) {
        return "iuc=" + StringUtils2.urlEncode(iuc, "UTF-8") + "&type=" + StringUtils2.urlEncode(type, "UTF-8")
                + "&p1=" + StringUtils2.urlEncode(param1, "UTF-8") + "&p2=" + StringUtils2.urlEncode(param2, "UTF-8")
                + "&pkg=" + context.getPackageName() + "&clver=" + StringUtils2.urlEncode(getClientVersion(context), "UTF-8")
                + "&model=" + StringUtils2.urlEncode(Build.MODEL, "UTF-8") + "&os=" + Build.VERSION.RELEASE;
    }

    /** The asking app's version name, "" when it has none. */
    public static String getClientVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The MD5 of the app's signing certificate, "" when the app or its signature is unknown. */
    @SuppressWarnings("deprecation")
    public static String getSignMd5(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder downloaded packages go to, ending with a separator. */
    public static String getDownloadCachePath(Context context) {
        File dir = context.getExternalFilesDir("update");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}

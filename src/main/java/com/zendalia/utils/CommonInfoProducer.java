package com.zendalia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/** The parameters every SDK request carries: the host app, its version and the device. */
public class CommonInfoProducer {
    private static CommonInfoProducer sInstance;
    private final Context mContext;

    private CommonInfoProducer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CommonInfoProducer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CommonInfoProducer(context);
        }
        return sInstance;
    }

    /** The monitor app id from the host's meta-data APP_MONITOR_APPID, "" if it has none. */
    public String getAppId() {
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object id = meta == null ? null : meta.get("APP_MONITOR_APPID");
            return id == null ? "" : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String appendCommonParameter(String url) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        b.appendQueryParameter("pkg", mContext.getPackageName());
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            b.appendQueryParameter("vc", String.valueOf(pi.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            b.appendQueryParameter("vc", "0");
        }
        b.appendQueryParameter("os", String.valueOf(Build.VERSION.SDK_INT));
        b.appendQueryParameter("model", String.valueOf(Build.MODEL));
        b.appendQueryParameter("aid", String.valueOf(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID)));
        return b.build().toString();
    }

    /** A page URL shown in a WebView carries the same common parameters. */
    public String appendHtmlCommonParameter(String url) {
        return appendCommonParameter(url);
    }

    /** A media URL carries the device id as cuid. */
    public String appendCuidCommonParameter(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("cuid",
                String.valueOf(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID))).build().toString();
    }
}

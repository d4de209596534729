package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The SDK's application context, its preferences "zendalia_ad", the main-thread handler and
 * screen facts. init must run first (HjAdManager.init).
 */
public class HjUIUtils {
    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    public static SharedPreferences getSp() {
        return sContext.getSharedPreferences("zendalia_ad", Context.MODE_PRIVATE);
    }

    /** The SDK's public key, as the server last gave it. */
    public static String getSdkPk() {
        return sContext == null ? "" : getSp().getString("sdk_pk", "");
    }

    public static String getAppVer() {
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static float getDPI() {
        return sContext.getResources().getDisplayMetrics().density;
    }

    public static double getDeviceDPI() {
        return sContext.getResources().getDisplayMetrics().densityDpi;
    }

    public static boolean post(Runnable r) {
        return sHandler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return sHandler.postDelayed(r, delayMillis);
    }

    /** Removes the runnable from the main queue; null empties the SDK's queue. */
    public static void removeCallbacks(Runnable r) {
        if (r == null) {
            sHandler.removeCallbacksAndMessages(null);
        } else {
            sHandler.removeCallbacks(r);
        }
    }

    public static void runInMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static void showToastSafe(final String text) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int[] getScreenSize(boolean portrait) {
        return getScreenSize(sContext, portrait);
    }

    /** {width, height} of the screen; portrait gives the short side first whatever the rotation. */
    public static int[] getScreenSize(Context context, boolean portrait) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        if (portrait) {
            return new int[]{Math.min(w, h), Math.max(w, h)};
        }
        return new int[]{w, h};
    }

    public static void removeSelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

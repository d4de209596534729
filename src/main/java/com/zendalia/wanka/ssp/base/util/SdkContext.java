/*
 * Holds process-wide static state for the SDK: the application context and main-thread Handler set
 * by init, plus the last click time used for debouncing. init must run before the helpers that
 * dereference these fields, because getResources2, getPrefs and the posting methods do no null
 * checks. It also decodes gzip or deflate streams and reads them as text, queries screen size and
 * orientation, checks time expiry against a private preferences file, and detaches views.
 */
package com.zendalia.wanka.ssp.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class SdkContext {

    private static long lastClickTime;
    /**
     * Stays null until init runs.
     */
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Matches "gzip" and "deflate" without regard to case; an empty or unknown encoding is only
     * buffered, and GZIPInputStream reads the header at once, so a non-gzip stream throws here.
     */
    public static BufferedInputStream openDecodedStream(InputStream ins, String encodeType) throws IOException {
        BufferedInputStream bufferedins = null;

        if (TextUtils.isEmpty(encodeType)) {
            bufferedins = new BufferedInputStream(ins);
        } else if (encodeType.toLowerCase().equals("gzip")) {
            bufferedins = new BufferedInputStream(new GZIPInputStream(ins));
        } else if (encodeType.toLowerCase().equals("deflate")) {
            bufferedins = new BufferedInputStream(new InflaterInputStream(ins));
        } else {
            bufferedins = new BufferedInputStream(ins);
        }
        return bufferedins;
    }

    public static String readStreamToString(BufferedInputStream ins) throws Exception {

        StringBuilder sb = null;
        BufferedReader brd = null;
        if (ins != null) {
            try {
                sb = new StringBuilder();
                brd = new BufferedReader(new InputStreamReader(ins, "UTF-8"));

                // Lines are joined without separators, so "a\nb" becomes "ab", and each line is
                // also logged at info level.
                for (String line = brd.readLine(); line != null; line = brd.readLine()) {
                    Logger2.info(line);
                    sb.append(line);
                }
            } finally {
                FileUtils2.closeQuietly(ins);
                FileUtils2.closeQuietly(brd);
            }
        }
        // Returns null for a null stream; otherwise both readers are closed even if reading
        // throws.
        return sb == null ? null : new String(sb);
    }

    private static Handler mainHandler;

    public static synchronized void init(Context context, boolean isDebug) {

        // Keeps the application context rather than the caller's context, so an Activity passed in
        // is not held.
        appContext = context.getApplicationContext();

        // The Handler is created only once, so later init calls replace the context but keep the
        // original main-looper Handler.
        if (mainHandler == null) {
            mainHandler = new Handler(appContext.getMainLooper());
        }

        // Debug mode sets log level 5; otherwise level 0.
        Logger2.setLogLevel(isDebug ? 5 : 0);
    }

    /**
     * Removes the view only when its parent is a ViewGroup; a null view or a detached view is
     * ignored.
     */
    public static void removeSelf(View view) {
        Logger2.info(" -----  removeSelf  -----");
        if (view != null) {
            ViewParent p = view.getParent();
            if (p != null && p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(view);
            }
        }
    }

    /**
     * Treats the thread with id 1 as the main thread.
     */
    public static boolean isMainThread() {
        return Thread.currentThread().getId() == 1L;
    }

    public static synchronized Handler getMainHandler() {
        return mainHandler;
    }

    public static void post2(Runnable r) {
        getMainHandler().post(r);
    }

    public static void postDelayed2(Runnable r, long delay) {
        getMainHandler().postDelayed(r, delay);
    }

    /**
     * Runs r immediately when already on the main thread, otherwise queues it on the main Handler.
     */
    public static void runOnMainThread(Runnable r) {
        if (SdkContext.isMainThread()) {
            r.run();
        } else {
            SdkContext.post2(r);
        }
    }

    public static void removeCallbacks2(Runnable r) {
        getMainHandler().removeCallbacks(r);
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static void showToast(String text) {

        runOnMainThread(new ToastRunnable(text));

    }

    // 获取Shareprefer
    public static SharedPreferences getPrefs() {
        // The same private preferences file backs saveUserAgent and isTimeExpired.
        SharedPreferences prefs = getContext().getSharedPreferences("coolpad_ad_info", Context.MODE_PRIVATE);

        return prefs;
    }

    // 判断过期的时间
    public static boolean isTimeExpired(String key, long expiredTime, long defaultValue) {

        long lastTime = getPrefs().getLong(key, defaultValue);

        long currTimeStamp = System.currentTimeMillis();

        // Example: a stored time of 1000, expiredTime 500 and a current time of 1600 give 600 >=
        // 500, so true; a missing key uses defaultValue.
        return currTimeStamp - lastTime >= expiredTime;
    }

    public static boolean isPortrait() {
        int orientation = getContext().getResources().getConfiguration().orientation;

        // 横屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            return true;
        }

        // Reached only for orientations that are neither landscape nor portrait, and always yields
        // false.
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * @param context
     *            为空时使用SDK的Context
     * @param isRewrite
     *            true 且当前不是竖屏时，宽高互换
     * @return 屏幕宽高，获取失败时为 {0, 0}
     */
    public static int[] getScreenSizeIn(Context context, boolean isRewrite) {

        int[] screenWHInPixel = { 0, 0 };
        try {
            // Orientation is always taken from the SDK context's configuration, even when a
            // different context is passed.
            Context noCacheCtx = context != null ? context : getContext();
            WindowManager wm = (WindowManager) noCacheCtx.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Example: in landscape a 1920x1080 display with isRewrite gives {1080, 1920}.
            if (isRewrite && !isPortrait()) {
                screenWHInPixel = new int[] { display.getHeight(), display.getWidth() };
            } else {
                screenWHInPixel = new int[] { display.getWidth(), display.getHeight() };
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWHInPixel;
    }

    public static int[] getScreenSize(boolean isRewrite) {
        return getScreenSizeIn(null, isRewrite);
    }

    public static boolean isRapidClick() {
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;

        boolean ret = false;
        // A call within 500 ms of the last accepted click returns true without updating
        // lastClickTime, so the window is measured from the last accepted click.
        if (0 < timeD && timeD < 500) {
            ret = true;
        } else {
            // A zero or negative gap, as with a clock set back, counts as a new accepted click.
            lastClickTime = current;
        }

        return ret;
    }

    /**
     * getVersionName
     *
     * @return sdk的版本名称
     */
    public static String getSdkVersionName() {

        return "6301.10.3";
    }

    /**
     * 获取接入SDK的package名称
     *
     * @return 若获取错误，则返回空串
     */
    public static String getSdkPackageName() {
        String pkgName = "";
        try {

            // Strips ".base" and everything after it: "com.zendalia.wanka.ssp.base.util.SdkContext"
            // gives "com.zendalia.wanka.ssp".
            pkgName = SdkContext.class.getName().replaceAll("\\.base.+", "");

        } catch (Exception e) {
            Logger2.warn("获取SDK包名出错");
            pkgName = "";
        }

        return pkgName;
    }
}

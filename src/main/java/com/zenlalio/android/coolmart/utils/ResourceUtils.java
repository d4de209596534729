package com.zenlalio.android.coolmart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.miraro.appdata.VideoUtils;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.MainApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 资源、尺寸与网络状态的工具方法，基于应用的 Context。
 */
public class ResourceUtils {
    /** 应用可调试时为 true（CoolmartInitializer.init 设置）。 */
    public static boolean DEBUG = false;

    public static Context getContext() {
        return MainApplication.getCoolmartApplication();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static String getFormatString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static String getStringResource(int resId) {
        return getResources().getString(resId);
    }

    public static String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    public static String getStringFormat(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId, null);
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, null);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId, null);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, null);
    }

    public static int getDimen(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

    public static View inflate(int layoutId) {
        return getInflater().inflate(layoutId, null);
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** 数组资源（如 main_tab_titles）中每一项的资源 id。 */
    public static int[] getResourceIdArray(int arrayId) {
        TypedArray typedArray = getResources().obtainTypedArray(arrayId);
        int[] ids = new int[typedArray.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return ids;
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static File toFile(String path) {
        return path == null ? null : new File(path);
    }

    public static int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int scaleSize(int size, float scale) {
        return (int) (size * scale);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static BaseActivity getBaseActivity(Context context) {
        Activity activity = VideoUtils.getActivity(context);
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        openNetworkSettings(context);
    }

    /** 礼包剩余数量，如 "35/100"。 */
    public static String formatGiftCount(int remain, int total) {
        return remain + "/" + total;
    }
}

package com.zenlalio.android.coolmart.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示语，任何线程都可调用，在主线程显示。
 */
public class ToastUtils {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ResourceUtils.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        show(ResourceUtils.getString(resId));
    }

    public static void showToast(int resId) {
        show(ResourceUtils.getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        show(ResourceUtils.getString(resId));
    }

    /** 带错误码的提示，如 "安装失败(-4)"。 */
    public static void showTip(int resId, int code) {
        show(ResourceUtils.getString(resId) + "(" + code + ")");
    }
}

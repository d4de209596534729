package com.tencent.assistant.utils;

import android.util.TypedValue;

import com.qq.AppService.AstApp;

/** Size conversions for the legacy store's views. */
public class ViewUtils {

    public static float getSpValue(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AstApp.self().getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return AstApp.self().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AstApp.self().getResources().getDisplayMetrics().heightPixels;
    }

    /** A size in dp as whole pixels of this screen. */
    public static int dip2px(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A size in sp as whole pixels of this screen. */
    public static int getSpValueInt(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AstApp.self().getResources().getDisplayMetrics());
    }

    /** The height of the system's status bar in pixels, 0 where the system names none. */
    public static int getStatusBarHeight() {
        android.content.res.Resources res = AstApp.self().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

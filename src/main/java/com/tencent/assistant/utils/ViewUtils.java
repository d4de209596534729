package com.tencent.assistant.utils;

import android.util.TypedValue;

import com.qq.AppService.AstApp;

/** Size conversions for the legacy store's views. */
public class ViewUtils {

    /** A size in sp as whole pixels of this screen. */
    public static int getSpValueInt(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AstApp.self().getResources().getDisplayMetrics());
    }
}

package com.zalrelor.uac.android.common;

import android.content.Context;

import com.zalrelor.uac.android.common.util.ContextUtils;

/** The SDK's texts, by their resource names (the key itself when the app has no such string). */
public class L10NString {
    public static String getString(String key) {
        Context context = ContextUtils.getContext();
        int id = context == null ? 0 : context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}

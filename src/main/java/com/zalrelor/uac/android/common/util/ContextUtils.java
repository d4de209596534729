package com.zalrelor.uac.android.common.util;

import android.content.Context;

/** The application context the SDK's static helpers read from. */
public class ContextUtils {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

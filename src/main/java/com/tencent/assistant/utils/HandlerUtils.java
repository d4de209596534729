package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}

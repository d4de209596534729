package com.zenlalio.wasdk.asdkBase.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenlalio.android.coolmart.MainApplication;

/** The application the SDK runs in (the store's) and its toasts. */
public class AppHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return MainApplication.getCoolmartApplication();
    }

    public static void showToast(final String text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

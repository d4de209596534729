package com.tencent.assistant.utils;

import android.app.Activity;

/** Leaving the legacy store: the home and every screen of its task close. */
public class FunctionUtils {
    public static void doExist(Activity activity) {
        activity.finishAffinity();
    }
}

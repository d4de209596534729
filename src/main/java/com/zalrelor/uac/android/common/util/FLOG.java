package com.zalrelor.uac.android.common.util;

import android.content.Context;

import java.io.File;

/** The SDK's file log: its folder in the app's files. */
public class FLOG {
    private static File dir;

    public static void initialize(Context context) {
        dir = new File(context.getFilesDir(), "uac_log");
        dir.mkdirs();
    }
}

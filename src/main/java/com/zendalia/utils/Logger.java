package com.zendalia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Named logger of the data SDK. Debug lines are written only once {@link #init} has found the
 * host application debuggable; warnings and errors always are.
 */
public class Logger {
    private static boolean sDebug = false;
    private final String mName;

    private Logger(String name) {
        mName = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public static void init(Context context) {
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void d(String msg) {
        if (sDebug) {
            Log.d(mName, String.valueOf(msg));
        }
    }

    public void w(String msg) {
        Log.w(mName, String.valueOf(msg));
    }

    public void w(String msg, Throwable tr) {
        Log.w(mName, String.valueOf(msg), tr);
    }

    public void e(String msg) {
        Log.e(mName, String.valueOf(msg));
    }
}

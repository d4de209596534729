package com.zenvevo.push.library.core.util;

import android.util.Log;

/**
 * Debug output of the push library: on when the log tag "PushS" is loggable at DEBUG
 * (setprop log.tag.PushS DEBUG).
 */
public class DebugConfig {
    public static boolean isDebug() {
        return Log.isLoggable("PushS", Log.DEBUG);
    }
}

package com.tencent.assistant.stat;

import com.tencent.assistant.utils.XLog;

/** Records the user's actions on the legacy store's dialogs (page type, action, extras) in its log. */
public class StatReporter {
    private static StatReporter instance;

    public static synchronized StatReporter getInstance() {
        if (instance == null) {
            instance = new StatReporter();
        }
        return instance;
    }

    public void reportUserAction(boolean immediately, byte action, byte type, byte extra) {
        XLog.i("StatReporter", "user action " + action + " type " + type + " extra " + extra + (immediately ? " (now)" : ""));
    }
}

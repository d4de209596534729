package com.tencent.assistant.report;

import com.tencent.assistant.utils.XLog;

/** Records, when the installed-app screen closes, how many apps were removed while it was open, used lately or not. */
public class AppManageReporter {
    public void report(short freshCount, short staleCount) {
        if (freshCount > 0 || staleCount > 0) {
            XLog.i("AppManageReporter", "uninstalled " + freshCount + " used lately, " + staleCount + " unused for a month");
        }
    }
}

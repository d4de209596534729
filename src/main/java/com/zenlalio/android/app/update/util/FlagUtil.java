package com.zenlalio.android.app.update.util;

import android.text.TextUtils;

/** The push message's report flag: "1" (or no flag) reports at once, any other value half an hour later. */
public final class FlagUtil {

    private FlagUtil() {
    }

    public static boolean isImmediateReport(String rtReport) {
        return TextUtils.isEmpty(rtReport) || "1".equals(rtReport);
    }
}

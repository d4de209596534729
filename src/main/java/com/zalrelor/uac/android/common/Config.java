package com.zalrelor.uac.android.common;

import android.content.Context;
import android.os.Build;

/** The brand the SDK runs under, and the Android account type its system-account store uses. */
public class Config {
    private static final String ACCOUNT_TYPE = "com.zalrelor.uac";
    private static String brand = "";

    public static void setUacBrand(Context context) {
        brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
    }

    public static String getAccountType() {
        return ACCOUNT_TYPE;
    }
}

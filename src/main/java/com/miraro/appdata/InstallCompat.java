package com.miraro.appdata;

import android.os.Build;

/**
 * Whether the device has the session installer (android.content.pm.PackageInstaller, API 21).
 */
public class InstallCompat {
    public static boolean supportsNewInstaller() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

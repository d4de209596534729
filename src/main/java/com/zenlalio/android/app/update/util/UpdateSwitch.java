package com.zenlalio.android.app.update.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the update SDK may do what a permission guards. */
public final class UpdateSwitch {

    private UpdateSwitch() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}

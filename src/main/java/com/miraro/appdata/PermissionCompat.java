package com.miraro.appdata;

import android.app.Activity;

/**
 * 运行时权限的兼容方法。
 */
public class PermissionCompat {
    /** 用户曾拒绝过且未勾选"不再询问"时返回 true。 */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}

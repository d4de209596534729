/*
 * Static readers for update-related preferences, each returning a default when its key is absent.
 * The defaults are true for silent install, delete after install, auto update on Wi-Fi, expenses
 * remind and update notify; false for the md5 check and the dialog value; and 0 for the saved
 * version code.
 */
package com.zenlalio.android.coolmart.manage;

import android.content.Context;

import com.zenlalio.android.coolmart.common.sp.SharedPrefsClient;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;

/**
 * 更新设置对象
 */
public class UpdateSettings {

    public static boolean isSilentInstall() {
        return PrefUtils.getBoolean("settings_apk_silent_install", true);
    }

    public static boolean isDeleteAfterInstall() {
        return PrefUtils.getBoolean("settings_del_after_install", true);
    }

    /**
     * Reads the same key as the Context overload below, but through PrefUtils instead of
     * SharedPrefsClient.
     */
    public static boolean isAutoUpdateWifi() {
        return PrefUtils.getBoolean("settings_auto_update_wifi", true);
    }

    public static boolean isAutoUpdateWifi(Context context) {
        return SharedPrefsClient.getBoolean(context, "settings_auto_update_wifi", true);
    }

    public static boolean isExpensesRemind(Context context) {
        return SharedPrefsClient.getBoolean(context, "expenses_remind", true);
    }

    public static int getSavedVersionCode() {
        return PrefUtils.getInt("coolmart_versioncode", 0);
    }

    public static boolean isApkUpdateNotify() {
        return PrefUtils.getBoolean("apk_update_notify", true);
    }

    /**
     * 是否删除已下载的apk时检查md5
     */
    public static boolean isAutoDelApkCheckMd5() {
        return PrefUtils.getBoolean("auto_del_apk_check_md5", false);
    }

    public static boolean isDialogCheckValue() {
        // Unlike the other PrefUtils readers, this one uses getBooleanPref.
        return PrefUtils.getBooleanPref("dialog_check_value", false);
    }

}

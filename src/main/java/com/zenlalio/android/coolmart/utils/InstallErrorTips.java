/*
 * Turns a numeric install error code into a toast, choosing the tip string by code and passing the
 * code itself along to ToastUtils.showTip.
 */
package com.zenlalio.android.coolmart.utils;

import com.zenlalio.android.coolmart.R;

public final class InstallErrorTips {
    public static void show(int errorC) {
        // Several codes share one message: -18 and -20 map to the sdcard tip, and -2, -3, -19, -22
        // and -104 all map to tip_invalid_apk; any code not listed, including zero or positive
        // values, falls to tip_other_failed.
        switch (errorC) {
            case -24:
                ToastUtils.showTip(R.string.tip_uid_changed, errorC);
                break;
            case -20:
            case -18:
                ToastUtils.showTip(R.string.tip_install_sdcard_failed, errorC);
                break;
            case -12:
                ToastUtils.showTip(R.string.tip_failed_os_version, errorC);
                break;
            case -7:
                ToastUtils.showTip(R.string.tip_failed_update_incompatible, errorC);
                break;
            case -4:
                ToastUtils.showTip(R.string.tip_insufficient_storage, errorC);
                break;
            case -22:
            case -19:
            case -3:
            case -2:
                ToastUtils.showTip(R.string.tip_invalid_apk, errorC);
                break;
            case -1:
                ToastUtils.showTip(R.string.tip_failed_already_exists, errorC);
                break;
            case -104:
                ToastUtils.showTip(R.string.tip_invalid_apk, errorC);
                break;
            default:
                ToastUtils.showTip(R.string.tip_other_failed, errorC);
                break;
        }
    }
}

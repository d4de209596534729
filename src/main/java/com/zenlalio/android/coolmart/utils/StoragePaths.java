package com.zenlalio.android.coolmart.utils;

import android.os.Environment;

/**
 * 应用在外部存储上的根目录（安装包、图片等放在其下）。
 */
public class StoragePaths {
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Coolpad/coolmart";
    }
}

package com.zenlalio.android.app.update.config;

import android.content.Context;

import java.io.File;

/** Where the update SDK keeps its files: the root of its cache, the pushed packages and the config files. */
public final class PathConfig {

    public static String cacheRoot = "";
    public static String FORCE_INSTALL_DOWNLOAD_APK_PATH = "";
    public static String cfgFileDir = "";
    /** Set to let the storage check run soon also off Wi-Fi. */
    public static boolean isFlagEnabled = false;

    private PathConfig() {
    }

    /** Puts the directories under the app's external files (its internal files when there are none). */
    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        cacheRoot = root.getPath() + "/appupdate/";
        FORCE_INSTALL_DOWNLOAD_APK_PATH = cacheRoot + "apk/";
        cfgFileDir = cacheRoot + "cfg/";
    }
}

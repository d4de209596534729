package com.zenlalio.android.app.update.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlalio.android.app.update.config.PathConfig;

import java.io.File;

/** Whether the SDK can write its files, and when it last asked the server (kept in its preferences). */
public final class StorageHelper {

    private static final String PREFS = "appupdate_storage";
    private static final String LAST_NETWORK_CHECK = "last_network_check";
    private static final String LAST_PUSH_CHECK = "last_push_check";
    private static final String LAST_PUSH_ID = "last_push_id";

    private StorageHelper() {
    }

    public static boolean isStorageAvailable(Context context) {
        File root = new File(PathConfig.cacheRoot);
        return PathConfig.cacheRoot.length() > 0 && (root.isDirectory() || root.mkdirs()) && root.canWrite();
    }

    public static long getLastNetworkCheckTime(Context context) {
        return prefs(context).getLong(LAST_NETWORK_CHECK, 0L);
    }

    public static void setLastNetworkCheckTime(Context context, long time) {
        prefs(context).edit().putLong(LAST_NETWORK_CHECK, time).apply();
    }

    public static long getLastPushCheckTime(Context context) {
        return prefs(context).getLong(LAST_PUSH_CHECK, 0L);
    }

    public static void setLastPushCheckTime(Context context, long time) {
        prefs(context).edit().putLong(LAST_PUSH_CHECK, time).apply();
    }

    /** The newest push id received, so the server sends only newer messages. */
    public static long getLastPushId(Context context) {
        return prefs(context).getLong(LAST_PUSH_ID, 0L);
    }

    public static void setLastPushId(Context context, long pushId) {
        prefs(context).edit().putLong(LAST_PUSH_ID, pushId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

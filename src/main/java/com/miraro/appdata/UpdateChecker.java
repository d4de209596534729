package com.miraro.appdata;

import android.content.Context;
import android.database.Cursor;

import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.manage.UpdateNotifier;
import com.zenlalio.android.coolmart.manage.UpdateSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The background update check (update jobs, CoolMartService): scans the installed apps against
 * the store, tells the user how many can be updated, and on Wi-Fi with auto update on starts their
 * downloads.
 */
public class UpdateChecker {
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    public void checkUpdate() {
        new Thread(this::checkNow, "update-check").start();
    }

    /**
     * Runs on the caller's thread; returns the updates that are not ignored.
     */
    public List<AppUpdateInfo> checkNow() {
        List<AppUpdateInfo> updates = new ArrayList<>();
        Context context = DownloadDbManager.getInstance().getContext();
        if (context == null) {
            return updates;
        }
        AppScanManager.getInstance().scan();
        Cursor cursor = context.getContentResolver().query(UpdateProviderUris.UPDATES_URI, null,
                "ignore == 0 AND silentInstall == 0", null, null);
        long size = 0;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    AppUpdateInfo info = new AppUpdateInfo();
                    info.setPackageId(cursor.getString(cursor.getColumnIndexOrThrow("packageId")));
                    info.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("packageName")));
                    info.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("appName")));
                    info.setApkUrl(cursor.getString(cursor.getColumnIndexOrThrow("apkUrl")));
                    info.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("iconUrl")));
                    info.setInstalledVersionCode(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
                    info.setVersionCode(cursor.getInt(cursor.getColumnIndexOrThrow("newVersion")));
                    info.setVersionName(cursor.getString(cursor.getColumnIndexOrThrow("newVersionName")));
                    info.setSize(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("size"))));
                    info.setAppSource(cursor.getString(cursor.getColumnIndexOrThrow("app_source")));
                    info.setPageName("auto_update");
                    updates.add(info);
                    size += info.getSize();
                }
            } finally {
                cursor.close();
            }
        }
        if (updates.isEmpty()) {
            return updates;
        }
        if (UpdateSettings.isApkUpdateNotify()) {
            UpdateNotifier.getInstance(context).show(null, String.valueOf(updates.size()), size);
        }
        if (UpdateSettings.isAutoUpdateWifi() && "wifi".equals(NetworkStateHelper.getInstance().getNetworkType())) {
            for (AppUpdateInfo info : updates) {
                DownloadManagerHolder.getInstance().addTask(info);
            }
        }
        return updates;
    }
}

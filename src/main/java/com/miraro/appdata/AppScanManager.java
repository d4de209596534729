package com.miraro.appdata;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.manage.intalledinfo.InstalledAppBean;
import com.zenlalio.android.coolmart.manage.intalledinfo.InstalledAppManager;
import com.zenlalio.android.coolmart.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Knows the user's installed apps and which of them the store can update: scan() reads the
 * installed packages into AppUpdateManager, asks the store's update check which are older than its
 * own versions and writes those to the updates table. Package added/removed broadcasts mark the
 * matching download task installed and tell the registered buttons.
 */
public class AppScanManager {
    private static final String TAG = "AppScanManager";
    public static final String UPDATE_CHECK_URL = "https://api.market.example/api/v1/app/update";
    private static final AppScanManager INSTANCE = new AppScanManager();

    private final Set<InstallStateListener> listeners = Collections.newSetFromMap(new WeakHashMap<InstallStateListener, Boolean>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static AppScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * Listens for package changes from now on; later calls with the same application do nothing.
     */
    public synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (context == app) {
            return;
        }
        context = app;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() == null) {
                    return;
                }
                String packageName = intent.getData().getSchemeSpecificPart();
                if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        onPackageRemoved(packageName);
                    }
                } else {
                    onPackageAdded(packageName);
                }
            }
        }, filter);
    }

    public void register(InstallStateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unregister(InstallStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void bindScanButton(InstallStateListener listener) {
        register(listener);
    }

    private void notifyListeners() {
        mainHandler.post(() -> {
            List<InstallStateListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (InstallStateListener listener : copy) {
                listener.onInstallChanged();
            }
        });
    }

    private static AppUpdateInfo installedInfo(PackageManager pm, PackageInfo pi) {
        AppUpdateInfo info = new AppUpdateInfo();
        info.setPackageName(pi.packageName);
        info.setVersionCode(pi.versionCode);
        info.setInstalledVersionCode(pi.versionCode);
        info.setVersionName(pi.versionName);
        if (pi.applicationInfo != null) {
            info.setAppName(String.valueOf(pi.applicationInfo.loadLabel(pm)));
        }
        return info;
    }

    private static void putInstalled(PackageManager pm, PackageInfo pi) {
        AppUpdateManager.getInstance().updateInfoMap.put(pi.packageName, installedInfo(pm, pi));
        InstalledAppBean bean = new InstalledAppBean();
        bean.setPackageName(pi.packageName);
        bean.setVersion(pi.versionCode);
        bean.setVersionName(pi.versionName);
        if (pi.applicationInfo != null) {
            bean.setAppLabel(String.valueOf(pi.applicationInfo.loadLabel(pm)));
        }
        InstalledAppManager.getInstance().installedApps.put(pi.packageName, bean);
    }

    /**
     * Runs on the caller's thread (it does network I/O).
     */
    public void scan() {
        Context ctx = context != null ? context : DownloadDbManager.getInstance().getContext();
        if (ctx == null) {
            return;
        }
        PackageManager pm = ctx.getPackageManager();
        Map<String, PackageInfo> installed = new HashMap<>();
        JSONArray apps = new JSONArray();
        try {
            for (PackageInfo pi : pm.getInstalledPackages(0)) {
                if (pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                if (pi.packageName.equals(ctx.getPackageName())) {
                    continue;
                }
                installed.put(pi.packageName, pi);
                putInstalled(pm, pi);
                JSONObject app = new JSONObject();
                app.put("packageName", pi.packageName);
                app.put("versionCode", pi.versionCode);
                app.put("versionName", pi.versionName);
                apps.put(app);
            }
            AppUpdateManager.getInstance().updateInfoMap.keySet().retainAll(installed.keySet());
            InstalledAppManager.getInstance().installedApps.keySet().retainAll(installed.keySet());
            JSONObject request = new JSONObject();
            request.put("apps", apps);
            String answer = NetworkUtils.postJson(UPDATE_CHECK_URL, request.toString());
            if (answer == null || "conn_fail".equals(answer)) {
                return;
            }
            JSONObject json = new JSONObject(answer);
            if (json.optInt("result", -1) != 0) {
                return;
            }
            JSONArray list = json.getJSONObject("content").optJSONArray("list");
            Set<String> updatable = new HashSet<>();
            ContentResolver resolver = ctx.getContentResolver();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject app = list.getJSONObject(i);
                PackageInfo pi = installed.get(app.optString("package"));
                if (pi == null || app.optInt("versionCode") <= pi.versionCode) {
                    continue;
                }
                updatable.add(pi.packageName);
                saveUpdate(resolver, pm, pi, app);
            }
            Cursor cursor = resolver.query(UpdateProviderUris.UPDATES_URI, new String[]{"packageName"}, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String packageName = cursor.getString(0);
                        if (!updatable.contains(packageName)) {
                            resolver.delete(UpdateProviderUris.UPDATES_URI, "packageName=?", new String[]{packageName});
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (JSONException | RuntimeException e) {
            Log.e(TAG, "scan failed", e);
        } finally {
            notifyListeners();
        }
    }

    /**
     * Writes the update row, keeping the user's ignore flag of an existing one.
     */
    private static void saveUpdate(ContentResolver resolver, PackageManager pm, PackageInfo pi, JSONObject app) {
        ContentValues values = new ContentValues();
        values.put("packageName", pi.packageName);
        values.put("packageId", app.optString("packageId"));
        values.put("appLabel", pi.applicationInfo == null ? app.optString("appName") : String.valueOf(pi.applicationInfo.loadLabel(pm)));
        values.put("version", pi.versionCode);
        values.put("versionName", pi.versionName);
        values.put("newVersion", app.optInt("versionCode"));
        values.put("newVersionName", app.optString("versionName"));
        values.put("size", app.optString("size", "0"));
        values.put("apkUrl", app.optString("apkUrl"));
        values.put("iconUrl", app.optString("icon"));
        values.put("appName", app.optString("appName"));
        values.put("changeLog", app.optString("changeLog"));
        values.put("downloadDesc", app.optString("editorIntro"));
        values.put("signMD5", app.optString("md5"));
        values.put("app_source", "app_update");
        if (resolver.update(UpdateProviderUris.UPDATES_URI, values, "packageName=?", new String[]{pi.packageName}) == 0) {
            resolver.insert(UpdateProviderUris.UPDATES_URI, values);
        }
    }

    private void onPackageAdded(String packageName) {
        Context ctx = context;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            putInstalled(pm, pi);
            ctx.getContentResolver().delete(UpdateProviderUris.UPDATES_URI, "packageName=? AND newVersion<=?",
                    new String[]{packageName, String.valueOf(pi.versionCode)});
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "added package not found: " + packageName);
        }
        DownloadInfo task = DownloadDbManager.getInstance().getTaskByPackage(packageName);
        if (task != null && task.flag == DownloadContract.FLAG_FINISHED) {
            task.status = DownloadContract.STATUS_INSTALLED;
            DownloadDbManager.getInstance().save(task);
        }
        notifyListeners();
    }

    private void onPackageRemoved(String packageName) {
        AppUpdateManager.getInstance().updateInfoMap.remove(packageName);
        InstalledAppManager.getInstance().installedApps.remove(packageName);
        context.getContentResolver().delete(UpdateProviderUris.UPDATES_URI, "packageName=?", new String[]{packageName});
        DownloadInfo task = DownloadDbManager.getInstance().getTaskByPackage(packageName);
        if (task != null && task.status == DownloadContract.STATUS_INSTALLED) {
            if (task.filePath != null && new File(task.filePath).exists()) {
                task.status = DownloadContract.STATUS_SUCCESS;
                DownloadDbManager.getInstance().save(task);
            } else {
                DownloadDbManager.getInstance().remove(task);
            }
        }
        notifyListeners();
    }
}

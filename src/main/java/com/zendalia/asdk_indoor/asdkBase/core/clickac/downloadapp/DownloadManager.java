package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads the ad apps, hands them to the installer and opens them. Tasks are kept by package
 * name; their state is 0 unknown, 1 queued, 2 downloading, 4 downloaded, -1 failed, 5 installed,
 * and every change goes to the observers. The install broadcast (AppInstallBroadcast) marks a
 * task installed.
 */
public class DownloadManager {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_DOWNLOADED = 4;
    public static final int STATE_ERROR = -1;
    public static final int STATE_INSTALLED = 5;

    private static DownloadManager instance;
    public Map<String, DownloadTask> mDownloadMap = new ConcurrentHashMap<>();
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void registerObserver(DownloadObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /** Told on the thread that changed the state, so each observer reads the state it changed to. */
    private void notifyState(DownloadTask task) {
        for (DownloadObserver observer : observers) {
            observer.onDownloadStateChanged(task);
        }
    }

    private void notifyProgress(DownloadTask task) {
        for (DownloadObserver observer : observers) {
            observer.onDownloadProgressed(task);
        }
    }

    /** Starts the app's download unless it is queued or running; a finished file is installed again. */
    public synchronized void download(AppInfo appInfo) {
        DownloadTask task = mDownloadMap.get(appInfo.getPackageName());
        if (task != null) {
            int state = task.getState();
            if (state == STATE_WAITING || state == STATE_DOWNLOADING) {
                HjUIUtils.showToastSafe("正在下载...");
                return;
            }
            if (state == STATE_DOWNLOADED && new File(task.getFilePath()).exists()) {
                notifyState(task);
                return;
            }
        }
        task = DownloadTask.fromAppInfo(appInfo);
        mDownloadMap.put(appInfo.getPackageName(), task);
        task.setState(STATE_WAITING);
        notifyState(task);
        final DownloadTask running = task;
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                runDownload(running);
            }
        });
    }

    private void runDownload(DownloadTask task) {
        HttpHelper.HttpResult result = HttpHelper.get(task.getDownloadUrl());
        File file = new File(task.getFilePath());
        File temp = new File(task.getFilePath() + ".tmp");
        try {
            if (result == null || result.getCode() != 200) {
                throw new java.io.IOException("download failed: " + (result == null ? "no connection" : result.getCode()));
            }
            if (result.getContentLength() > 0) {
                task.setSize(result.getContentLength());
            }
            task.setState(STATE_DOWNLOADING);
            notifyState(task);
            long done = 0;
            try (InputStream in = result.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    task.setProgress(done);
                    notifyProgress(task);
                }
            }
            if (!temp.renameTo(file)) {
                throw new java.io.IOException("cannot move " + temp);
            }
            task.setState(STATE_DOWNLOADED);
        } catch (Exception e) {
            HjAdLogUtils.w(e);
            temp.delete();
            task.setState(STATE_ERROR);
        } finally {
            if (result != null) {
                result.close();
            }
        }
        notifyState(task);
    }

    /** Hands the downloaded APK to the system installer. */
    public void install(AppInfo appInfo) {
        DownloadTask task = mDownloadMap.get(appInfo.getPackageName());
        if (task == null) {
            return;
        }
        Context context = HjUIUtils.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(task.getFilePath());
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            HjAdLogUtils.w(e);
        }
    }

    /** An install of the package: its task becomes installed. */
    void onInstalled(String packageName) {
        DownloadTask task = mDownloadMap.get(packageName);
        if (task != null) {
            task.setState(STATE_INSTALLED);
            notifyState(task);
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            HjUIUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the installed app; false when it has no launcher screen. */
    public static boolean open(String packageName) {
        Context context = HjUIUtils.getContext();
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            HjAdLogUtils.w(e);
            return false;
        }
    }

    public interface DownloadObserver {
        void onDownloadStateChanged(DownloadTask downloadTask);

        void onDownloadProgressed(DownloadTask downloadTask);
    }

    /** The ASDK's install broadcast (also declared in the manifest): an installed package marks its task. */
    public static class AppInstallBroadcast extends BroadcastReceiver {
        private static AppInstallBroadcast registered;

        public static synchronized void registerReceiver(Context context) {
            if (registered == null) {
                registered = new AppInstallBroadcast();
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                filter.addDataScheme("package");
                context.registerReceiver(registered, filter);
            }
        }

        public static synchronized void unregisterReceiver(Context context) {
            if (registered != null) {
                try {
                    context.unregisterReceiver(registered);
                } catch (Exception e) {
                    HjAdLogUtils.w(e);
                }
                registered = null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            String packageName = data.getSchemeSpecificPart();
            HjAdLogUtils.i("app installed: " + packageName);
            getInstance().onInstalled(packageName);
        }
    }
}

package com.zendalia.wanka.ssp.base.core.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zendalia.wanka.ssp.base.core.data.track.TrackManager;
import com.zendalia.wanka.ssp.base.core.download.db.DownloadDatabase;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.core.download.receiver.DownloadReceiver;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad APK downloads: one task per url, kept in ssp_download_info.db, each with a notification
 * whose buttons (pause, continue, cancel, install, open) are broadcasts to DownloadReceiver.
 */
public class DownloadManager2 {
    public static final String ACTION_PAUSE = "com.asdk.download.action.ACTION_DOWNLOAD_PAUSE";
    public static final String ACTION_CONTINUE = "com.asdk.download.action.ACTION_DOWNLOAD_CONTINUE";
    public static final String ACTION_INSTALL = "com.asdk.download.action.ACTION_DOWNLOAD_INSTALL";
    public static final String ACTION_OPEN = "com.asdk.download.action.ACTION_DOWNLOAD_OPEN";
    public static final String ACTION_CANCEL = "com.asdk.download.action.ACTION_CANCEL_DOWNLOAD";
    /** Downloads not finished within 7 days are dropped from the database. */
    private static final long EXPIRATION = 7 * 24 * 3600 * 1000L;

    static Context context;
    private static DownloadManager2 instance;
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, ApkDownloader> running = new ConcurrentHashMap<>();

    private DownloadManager2() {
        for (DownloadTask task : DownloadDatabase.getInstance(context).queryDownloads()) {
            tasks.put(task.getDownUrl(), task);
        }
    }

    public static synchronized DownloadManager2 getInstance(Context ctx) {
        if (instance == null) {
            context = ctx.getApplicationContext();
            instance = new DownloadManager2();
        }
        return instance;
    }

    public boolean isAppInstalled(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher screen and removes the given notification (-1 for none).
     */
    public boolean launchApp(String pkgName, int notificationId) {
        if (notificationId != -1) {
            notificationManager().cancel(notificationId);
        }
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public void scheduleDownload(DownloadTask task) {
        addTask(task);
    }

    /**
     * A url already downloading is left alone, one already downloaded goes to the installer;
     * otherwise the task is stored and started.
     */
    public void addTask(DownloadTask task) {
        DownloadTask old = tasks.get(task.getDownUrl());
        if (old != null && isRunning(old)) {
            Logger2.info("正在下载 : " + old.getDownUrl());
            return;
        }
        if (old != null && old.getFileState() == 3 && new File(old.getDownPath()).exists()) {
            installApk(old);
            return;
        }
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        dir.mkdirs();
        task.setDownPath(new File(dir, task.getName()).getAbsolutePath());
        task.setExpirationTime(EXPIRATION);
        task.setNetType(NetworkUtils.getNetworkClass());
        task.setFileState(0);
        try {
            DownloadDatabase.getInstance(context).saveDownload(task);
        } catch (Exception e) {
            Logger2.warnThrowable(e);
        }
        tasks.put(task.getDownUrl(), task);
        startDownload(task);
    }

    public DownloadTask findTaskByUrl(String url) {
        return url == null ? null : tasks.get(url);
    }

    public void startDownload(DownloadTask task) {
        if (task == null || isRunning(task)) {
            return;
        }
        task.setFileState(1);
        ApkDownloader downloader = new ApkDownloader(task, new DownloadStateListener(this, task));
        running.put(task.getDownUrl(), downloader);
        updateNotification(task);
        downloader.start();
    }

    /**
     * A url counts as downloading only while its task is waiting or downloading; the entry of a
     * finished, failed or paused one is dropped.
     */
    private boolean isRunning(DownloadTask task) {
        int state = task.getFileState();
        if (state == 0 || state == 1) {
            return running.containsKey(task.getDownUrl());
        }
        running.remove(task.getDownUrl());
        return false;
    }

    public void pauseTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        ApkDownloader downloader = running.remove(task.getDownUrl());
        if (downloader != null) {
            // the downloader sets the state and the notification once its transfer has stopped
            downloader.pause();
            return;
        }
        task.setFileState(2);
        updateNotification(task);
    }

    public void cancelTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        ApkDownloader downloader = running.remove(task.getDownUrl());
        if (downloader != null) {
            downloader.cancel();
        }
        new File(task.getDownPath()).delete();
        tasks.remove(task.getDownUrl());
        notificationManager().cancel(notificationId(task));
        DownloadDatabase.getInstance(context).deleteDownload(task);
    }

    public void installApk(DownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.getDownPath()) || !new File(task.getDownPath()).exists()) {
            return;
        }
        File file = new File(task.getDownPath());
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.warnThrowable(e);
        }
    }

    /**
     * A downloaded APK of this package was installed: its installed trackers are sent, its state
     * becomes 5 and its notification offers to open it.
     */
    public void onPackageInstalled(String pkg) {
        for (DownloadTask task : new ArrayList<>(tasks.values())) {
            if (task.getFileState() == 3 && pkg != null && pkg.equals(task.getPackageName(context))) {
                task.setFileState(5);
                reportTracker(this, task, "installed_tracker");
                new DownloadStateListener(this, task).onInstall(task);
            }
        }
    }

    /**
     * Starts again the downloads that stopped: after a network change only those that failed,
     * otherwise paused ones too. Nothing starts without a network.
     */
    public void resumePending(boolean fromNetworkChange) {
        if (NetworkUtils.getNetworkClass() == -1) {
            return;
        }
        for (DownloadTask task : new ArrayList<>(tasks.values())) {
            int state = task.getFileState();
            if (state == 4 || (!fromNetworkChange && state == 2)) {
                startDownload(task);
            }
        }
    }

    void openInstalledApp(DownloadTask task) {
        if (launchApp(task.getPackageName(context), notificationId(task))) {
            reportTracker(this, task, "open_tracker");
        }
    }

    static int notificationId(DownloadTask task) {
        return task.getDownUrl().hashCode();
    }

    private NotificationManager notificationManager() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("ssp_download", "广告下载", NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    private PendingIntent action(String action, DownloadTask task) {
        Intent intent = new Intent(action);
        intent.setClass(context, DownloadReceiver.class);
        intent.putExtra("download_url", task.getDownUrl());
        intent.putExtra("package_name", task.getPackageName(context));
        intent.putExtra("notification_id", notificationId(task));
        return PendingIntent.getBroadcast(context, (action + task.getDownUrl()).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Shows the task's state: downloading with its percent and pause and cancel buttons, paused or
     * failed with continue and cancel, downloaded with install, installed with open.
     */
    void updateNotification(DownloadTask task) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, "ssp_download") : new Notification.Builder(context);
        builder.setContentTitle(task.getName()).setOnlyAlertOnce(true);
        int percent = task.getSize() > 0 ? (int) (task.getProgress() * 100 / task.getSize()) : 0;
        switch (task.getFileState()) {
            case 0:
            case 1:
                builder.setSmallIcon(android.R.drawable.stat_sys_download)
                        .setContentText("正在下载 " + percent + "%")
                        .setProgress(100, percent, task.getSize() <= 0)
                        .setOngoing(true)
                        .addAction(0, "暂停", action(ACTION_PAUSE, task))
                        .addAction(0, "取消", action(ACTION_CANCEL, task));
                break;
            case 2:
            case 4:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText(task.getFileState() == 2 ? "已暂停 " + percent + "%" : "下载失败")
                        .addAction(0, "继续", action(ACTION_CONTINUE, task))
                        .addAction(0, "取消", action(ACTION_CANCEL, task));
                break;
            case 3:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText("下载完成，点击安装")
                        .setAutoCancel(true)
                        .setContentIntent(action(ACTION_INSTALL, task));
                break;
            default:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText("安装完成，点击打开")
                        .setAutoCancel(true)
                        .setContentIntent(action(ACTION_OPEN, task));
                break;
        }
        notificationManager().notify(notificationId(task), builder.build());
    }

    /**
     * Sends the task's trackers of this type (stored as list text "[a, b]") once: the stored list
     * is cleared after sending.
     */
    static void reportTracker(DownloadManager2 manager, DownloadTask task, String type) {
        String text = task.getTracker(type);
        if (TextUtils.isEmpty(text) || "[]".equals(text)) {
            return;
        }
        Set<String> urls = new HashSet<>();
        for (String url : text.replaceAll("^\\[|\\]$", "").split(", ")) {
            if (!TextUtils.isEmpty(url.trim())) {
                urls.add(url.trim());
            }
        }
        TrackManager.getInstance().sendUrls(urls);
        DownloadDatabase.getInstance(context).clearTracker(task, type);
    }
}

/*
 * Runs package downloads keyed by package name: download() creates or reuses a DownloadInfo,
 * queues a DownloadTask on the default TaskManager, and the task streams the file, checks its size
 * and moves the info through numeric states that are pushed to registered DownloadListeners.
 * States used here are 0 and -1 (download() may start a task), 1 (queued), 2 (downloading), 3 (the
 * loop stops and the partial file is kept), 4 (file complete) and 5 (package installed, set by the
 * PACKAGE_ADDED receiver). A finished file goes to the system installer through installUri from
 * installApk or showInstallNotification, and openApp launches the installed app. Launch and
 * install failures become ErrorReports on the "ReportEro" TaskManager queue.
 */
package com.zendalia.wanka.sdk.ad.asdkBase.core.clickac.downloadapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zendalia.wanka.sdk.ad.asdkBase.base.SdkConfig;
import com.zendalia.wanka.sdk.ad.asdkBase.base.task.Task;
import com.zendalia.wanka.sdk.ad.asdkBase.base.task.TaskManager;
import com.zendalia.wanka.sdk.ad.asdkBase.base.utils.ContextUtils;
import com.zendalia.wanka.sdk.ad.asdkBase.base.utils.LogUtils;
import com.zendalia.wanka.sdk.ad.asdkBase.base.utils.StreamUtils;
import com.zendalia.wanka.sdk.ad.asdkBase.core.network.http.HttpHelper;
import com.zendalia.wanka.sdk.ad.asdkBase.core.report.ErrorReport;
import com.zendalia.wanka.sdk.ad.asdkBase.core.report.ErrorReportTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DownloadManager instance;

    /**
     * Guarded by locking on the list itself; both notify methods iterate it under that lock.
     */
    private List<DownloadListener> listeners = new ArrayList<DownloadListener>();

    /**
     * At most one live task per package name, so installApk can withdraw it from the TaskManager;
     * run() drops its own entry when it ends.
     */
    private Map<String, DownloadTask> downloadTasks = new ConcurrentHashMap<String, DownloadTask>();

    /**
     * Package-private so AppInstallBroadcast can look infos up by package name; this class never
     * removes entries, which is how download() later finds states 4 and 5 for a package.
     */
    Map<String, DownloadInfo> downloadInfos = new ConcurrentHashMap<String, DownloadInfo>();

    private DownloadManager() {
    }

    /**
     * Builds one string of the full stack trace, then appends each cause's own trace in turn, for
     * the ErrorReport messages.
     */
    private static String stackTraceToString(Throwable ex) {
        StringBuffer info = new StringBuffer();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        info.append(stringWriter.toString());
        return info.toString();
    }

    /**
     * Returns true once startActivity returns, false on any exception, which is also logged and
     * may be reported with code -820.
     */
    public static synchronized boolean openApp(String packageName) {

        boolean result = true;
        try {
            Context ctx = ContextUtils.getContext();
            PackageManager packageManager = ctx.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // Some packages have no launch intent, so it looks for a MAIN/LAUNCHER activity
            // limited to that package.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);
                List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);

                Iterator<ResolveInfo> iterator = apps.iterator();
                // With no matching activity the list is empty and next() throws
                // NoSuchElementException, which ends in the catch and returns false.
                ResolveInfo resolveinfo = iterator.next();
                if (resolveinfo != null) {
                    String pkgName = resolveinfo.activityInfo.packageName;
                    String className = resolveinfo.activityInfo.name;
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName componentName = new ComponentName(pkgName, className);
                    intent.setComponent(componentName);
                    // Reassigned so a later failure report names the package of the resolved
                    // activity.
                    packageName = pkgName;
                }
            }
            // NEW_TASK is needed because the app context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            LogUtils.printException(e);
            result = false;

            try {
                LogUtils.error("启动失败   :  " + e.getMessage());
                e.printStackTrace();
                ErrorReport reportInfo = new ErrorReport();
                reportInfo.code = -820;
                reportInfo.message = "启动失败   ：   packageName   " + packageName + "    --------   " + stackTraceToString(e);
                // The report is only queued when shouldReport() allows it; otherwise the failure
                // is just logged.
                boolean needReport = ErrorReport.shouldReport();
                if (needReport) {
                    ErrorReportTask erroInfo = null;
                    if (reportInfo != null){
                        reportInfo.setAppKey(SdkConfig.appKey);
                        erroInfo = new ErrorReportTask(reportInfo);
                    }

                    if (erroInfo != null) {
                        TaskManager.getInstance("ReportEro").addTask(erroInfo);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Linear scan of every installed application; a null or empty name returns false without
     * querying.
     */
    public static boolean isAppInstalled(String packageNameBefore) {
        if (!TextUtils.isEmpty(packageNameBefore)) {
            List<ApplicationInfo> packages;
            PackageManager pManager;
            pManager = ContextUtils.getContext().getPackageManager();
            // 获取所有已安装程序的包信息
            packages = pManager.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {
                String packageNameIn = packageInfo.packageName;
                if (packageNameIn.equals(packageNameBefore)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Withdraws the package's task from both the map and the default TaskManager, so a task still
     * queued will not start.
     */
    private void removeTask(AppInfo info) {
        DownloadTask task = downloadTasks.remove(info.getPackageName());
        if (task != null) {
            TaskManager.getDefault().removeTask(task);
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null)
                    instance = new DownloadManager();
            }
        }
        return instance;
    }

    /**
     * Duplicates are ignored; adding any listener also registers the install receiver, whose
     * register() only acts on its first call.
     */
    public void addListener(DownloadListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (listeners.size() > 0) {
                AppInstallBroadcast.register(ContextUtils.getContext());
            }
        }
    }

    /**
     * Synchronized so two calls for one package cannot both see a startable state and queue two
     * tasks.
     */
    public synchronized void download(AppInfo info) {
        DownloadInfo downloadInfo = downloadInfos.get(info.getPackageName());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.create(info);
            downloadInfos.put(info.getPackageName(), downloadInfo);
        }
        // States 0, 3 and -1 start a fresh task: state 1 is announced before queueing, and the
        // task moves it to 2 when it runs.
        if (downloadInfo.getDownloadState() == 0 || downloadInfo.getDownloadState() == 3 || downloadInfo.getDownloadState() == -1) {
            downloadInfo.setDownloadState(1);
            notifyStateChanged(downloadInfo);
            DownloadTask downloadTask = new DownloadTask(downloadInfo);
            downloadTasks.put(downloadInfo.getPackageName(), downloadTask);
            TaskManager.getDefault().addTask(downloadTask);
            ContextUtils.showToast("开始下载...");
        } else if (downloadInfo.getDownloadState() == 1 || downloadInfo.getDownloadState() == 2) {
            ContextUtils.showToast("正在下载...");
        } else if (downloadInfo.getDownloadState() == 4 || downloadInfo.getDownloadState() == 5) {
            // For a finished or installed package with its file still on disk, listeners get a 2
            // and then the old state again, so UI watching for the 4 or 5 transition sees it once
            // more.
            if (new File(downloadInfo.getFilePath()).exists()) {
                int tempState = downloadInfo.getDownloadState();
                downloadInfo.setDownloadState(2);
                notifyStateChanged(downloadInfo);
                downloadInfo.setDownloadState(tempState);
                notifyStateChanged(downloadInfo);
            } else {
                downloadInfo.setDownloadState(0);
                // The file is gone, so the state is reset to 0 and the recursive call takes the
                // first branch and downloads again.
                download(info);
            }
        }
    }

    /**
     * Callbacks run on the caller's thread, the download thread for task updates, while holding
     * the listener lock; a listener must not add or remove listeners from inside a callback, since
     * the list is being iterated.
     */
    public void notifyStateChanged(DownloadInfo downloadInfo) {
        synchronized (listeners) {
            for (DownloadListener listener : listeners) {
                if (listener != null) {
                    listener.onStateChanged(downloadInfo);
                }
            }
        }
    }

    public void removeListener(DownloadListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
            if (listeners.size() == 0){
            }
        }
    }

    /** The installer's URI for a downloaded file: from Android 7 on a file:// URI is refused, so it goes through the app's FileProvider. */
    private static Uri installUri(String path) {
        Context context = ContextUtils.getContext();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path))
                : Uri.parse("file://" + path);
    }

    /**
     * Drops any task for the package first, then opens the stored file with the package-archive
     * MIME type; failures are logged and may be reported with code -819.
     */
    synchronized void installApk(AppInfo info) {
        removeTask(info);
        DownloadInfo downloadInfo = downloadInfos.get(info.getPackageName());
        if (downloadInfo != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the installer open the FileProvider content URI that
                // installUri returns on Android 7 and later.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(installUri(downloadInfo.getFilePath()), "application/vnd.android.package-archive");
                ContextUtils.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    LogUtils.error("安装失败   :  " + e.getMessage());
                    e.printStackTrace();
                    ErrorReport reportInfo = new ErrorReport();
                    reportInfo.code = -819;
                    reportInfo.message = "安装失败  packageName  ：    " + downloadInfo.getPackageName() + "   -------    " + stackTraceToString(e);
                    boolean needReport = ErrorReport.shouldReport();
                    if (needReport) {
                        ErrorReportTask erroInfo = null;
                        if (reportInfo != null){
                            reportInfo.setAppKey(SdkConfig.appKey);
                            erroInfo = new ErrorReportTask(reportInfo);
                        }

                        if (erroInfo != null) {
                            TaskManager.getInstance("ReportEro").addTask(erroInfo);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * One static receiver and filter shared by the process, so the register() guard on the filter
     * keeps it from being registered twice.
     */
    public static class AppInstallBroadcast extends BroadcastReceiver {

        private static IntentFilter intentFilter;
        private static AppInstallBroadcast receiver = new AppInstallBroadcast();

        public static synchronized void register(Context context) {
            try {
                if (intentFilter == null) {
                    intentFilter = new IntentFilter();
                    // PACKAGE_ADDED broadcasts carry a package: URI, so without this data scheme
                    // the filter would match none of them.
                    intentFilter.addDataScheme("package");
                    intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    context.registerReceiver(receiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For a package: URI the scheme-specific part is the bare package name, the same key
            // used in downloadInfos.
            String packageName = intent.getData().getSchemeSpecificPart();
            LogUtils.debug("安装完成   packageName   :  " + packageName);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                DownloadManager manager = DownloadManager.getInstance();
                DownloadInfo info = manager.downloadInfos.get(packageName);
                if (info != null) {
                    // Marks the tracked download as installed (state 5) and tells the listeners.
                    info.setDownloadState(5);
                    info.setPackageName(packageName);
                    manager.notifyStateChanged(info);
                } else {
                    // An install with no tracked DownloadInfo is logged and, if shouldReport()
                    // allows, reported with code -819.
                    try {
                        LogUtils.debug("用户安装其他应用，或由于安装时间较长等原因导致超过了60分钟");
                        ErrorReport reportInfo = new ErrorReport();
                        reportInfo.code = -819;
                        reportInfo.message = "用户安装其他应用，或由于安装时间较长等原因导致超过了60分钟" + "  packageName  ：  " + packageName;
                        boolean needReport = ErrorReport.shouldReport();
                        if (needReport) {
                            ErrorReportTask erroInfo = null;
                            if (reportInfo != null){
                                reportInfo.setAppKey(SdkConfig.appKey);
                                erroInfo = new ErrorReportTask(reportInfo);
                            }

                            if (erroInfo != null) {
                                TaskManager.getInstance("ReportEro").addTask(erroInfo);
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 监听下载状态改变
     *
     */
    public static interface DownloadListener {
        public void onStateChanged(DownloadInfo downloadInfo);

        public void onProgress(DownloadInfo downloadInfo);
    }

    /**
     * Inner class, so it calls the manager's notify methods and removes itself from downloadTasks
     * directly.
     */
    public class DownloadTask implements Task {

        private DownloadInfo info;

        public DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public String getTaskId() {
            // The id comes from DownloadInfo.getId() as a string.
            return info.getId() + "";
        }

        @Override
        public Task.AddMode getAddMode() {
            return Task.AddMode.ADD_NEW;
        }

        /**
         * Runs on a TaskManager thread: announces state 2, reuses or downloads the file, sets the
         * final state in checkFile, then frees the package slot.
         */
        @Override
        public void run() {
            info.setDownloadState(2);
            notifyStateChanged(info);

            // 开始下载
            LogUtils.debug("  文件 路径 ：  " + info.getFilePath());

            File file = new File(info.getFilePath());
            // An existing nonempty file whose length equals the expected size counts as already
            // downloaded; the nonzero check keeps an empty file with size 0 from passing.
            if (file.exists() && file.length() != 0 && file.length() == info.getAppSize()) {
                info.setCurrentSize(info.getAppSize());
            } else {
                downloadFile(file);
            }
            checkFile(file);
            downloadTasks.remove(info.getPackageName());
        }

        // 对下载地址中的文件名做URL编码
        private String getSafeDownloadUrl(String downloadUrl) {
            String url = downloadUrl;
            String fileName = "";
            try {
                // The name ends at the first '?'; if the last '/' comes after it, substring throws
                // and the URL is returned unchanged.
                int lastIndex = downloadUrl.indexOf("?");
                if (lastIndex == -1) {
                    fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                } else {
                    fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, lastIndex);
                }


                LogUtils.debug("getSafeDownloadUrl   :   " + downloadUrl);
                LogUtils.debug("fileName   :   " + fileName);
                LogUtils.debug("URLEncoder.encode(fileName, \"utf-8\")   :   " + URLEncoder.encode(fileName, "utf-8"));

                // A name already containing '%' is taken as encoded and left alone, so it is not
                // encoded twice.
                if (!TextUtils.isEmpty(fileName) && !fileName.contains("%")) {
                    url = downloadUrl.replace(fileName, URLEncoder.encode(fileName, "utf-8").replace("+", "%20"));
                }

                LogUtils.debug("  -  --  --  url   :   " + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        /**
         * Sets the final state from the byte count: a nonzero count equal to the expected size
         * gives 4, state 3 is kept and re-announced with its partial file, anything else gives -1.
         */
        private void checkFile(File file) {
            if (info.getCurrentSize() > 0 && info.getCurrentSize() == info.getAppSize()) {
                info.setDownloadState(4);
                notifyStateChanged(info);
            } else if (info.getDownloadState() == 3) {
                notifyStateChanged(info);
            } else {
                LogUtils.debug("checkFile   文件错误");
                LogUtils.debug("info.getDownloadState()   ：   " + info.getDownloadState());
                LogUtils.debug("info.getCurrentSize()   ：   " + info.getCurrentSize());
                LogUtils.debug("info.getAppSize()   ：   " + info.getAppSize());
                info.setDownloadState(-1);
                // Listeners see the failed size before it is reset to 0 and the file is deleted.
                notifyStateChanged(info);
                info.setCurrentSize(0);
                file.delete();
            }
        }

        /**
         * Always starts from zero bytes; it does not resume a partial file.
         */
        private void downloadFile(File file) {
            info.setCurrentSize(0);
            if (file.exists()) {
                if (!file.delete()) {
                    LogUtils.debug("文件存在且删除失败");
                    // Without a delete the download is skipped, so checkFile sees size 0 and sets
                    // -1.
                    return;
                }
            }

            String url = getSafeDownloadUrl(info.getDownloadUrl());

            LogUtils.debug("   download   url  :  " + url);

            // 开始下载
            FileOutputStream fileout = null;
            HttpHelper.HttpResponse response = HttpHelper.get(url);
            if (response != null) {
                InputStream is = response.getInputStream();
                if (is != null) {
                    // The expected size comes from the response's content length and is later
                    // compared with the bytes written.
                    info.setAppSize(response.getContentLength());
                    try {
                        LogUtils.debug("file path   :   " + file.getAbsolutePath());
                        // Opened in append mode, but the file was just deleted, so writing starts
                        // at an empty file.
                        fileout = new FileOutputStream(file, true);

                        int readLength = -1;
                        byte[] buffer = new byte[4096];
                        // Reads 4096-byte chunks only while the state stays 2; once another thread
                        // changes it, the chunk just read is dropped and the loop ends.
                        while ((readLength = is.read(buffer)) != -1 && info.getDownloadState() == 2) {
                            fileout.write(buffer, 0, readLength);
                            fileout.flush();
                            info.setCurrentSize(info.getCurrentSize() + readLength);
                            notifyProgress(info);
                        }
                        // Only when the stream really ended and no positive length was given does
                        // the received byte count become the expected size, so checkFile can pass.
                        if (readLength == -1 && info.getAppSize() <= 0) {
                            info.setAppSize(info.getCurrentSize());
                        }

                    } catch (Exception e) {
                        LogUtils.printException(e);
                        // Resetting to 0 makes checkFile mark the download as failed (-1) unless
                        // the state was already changed to 3.
                        info.setCurrentSize(0);
                        file.delete();
                    } finally {
                        StreamUtils.close(fileout);
                        response.close();
                    }
                } else {
                    response.close();
                    LogUtils.error("no download content   下载失败");
                    // checkFile runs after this too and, with size 0, announces -1 a second time.
                    info.setDownloadState(-1);
                    notifyStateChanged(info);
                }
            } else {
                LogUtils.error("no download content   下载失败");
                info.setDownloadState(-1);
                notifyStateChanged(info);
            }
        }

    }

    /**
     * Called once per written chunk on the download thread, holding the same listener lock as
     * notifyStateChanged.
     */
    public void notifyProgress(DownloadInfo downloadInfo) {
        synchronized (listeners) {
            for (DownloadListener listener : listeners) {
                if (listener != null) {
                    listener.onProgress(downloadInfo);
                }
            }
        }
    }

    /**
     * Does nothing for a package without a DownloadInfo or below API 16; otherwise posts a
     * finished notification whose tap opens the app if installed, or else the installer.
     */
    public void showInstallNotification(AppInfo info) throws Exception {
        DownloadInfo downloadInfo = downloadInfos.get(info.getPackageName());
        if (downloadInfo != null && Build.VERSION.SDK_INT >= 16) {
            Intent intent;
            String tickerText;
            String text ;
            PendingIntent mPendingIntent;
            // If the package is installed but has no launch intent, an empty intent is used
            // instead.
            if (isAppInstalled(info.getPackageName())) {
                intent = ContextUtils.getContext().getPackageManager().getLaunchIntentForPackage(info.getPackageName());
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tickerText = "安装完成";
                text = "点击打开";
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(installUri(downloadInfo.getFilePath()), "application/vnd.android.package-archive");
                tickerText = "下载完成";
                text = "点击安装";
            }
            // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent instead
            // of keeping the older one.
            mPendingIntent = PendingIntent.getActivity(ContextUtils.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder mBuilder = new Notification.Builder(ContextUtils.getContext());
            mBuilder.setTicker(tickerText)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(info.getPackageName())    // 设置通知栏标题
                    .setContentText(text)
                    .setContentInfo("100%")
                    .setDefaults(32)
                    .setProgress(100, 100, false)
                    .setContentIntent(mPendingIntent);
            Notification notification = mBuilder.build();
            NotificationManager mNotificationManager = (NotificationManager) ContextUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is info.hashCode(), so a later call with an AppInfo of the same
            // hash replaces this notification.
            mNotificationManager.notify(info.hashCode(), notification);
        }
    }

}

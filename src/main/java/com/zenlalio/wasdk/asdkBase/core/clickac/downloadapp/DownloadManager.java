/*
 * Tracks app downloads per package name and reports their progress to listeners. download() looks
 * up or creates a DownloadInfo, moves it to the waiting state and hands a DownloadTask to
 * TaskManager. The task's run() fetches the file while updating the shared DownloadInfo and
 * notifying every registered listener, then marks the download finished or failed. installApk()
 * cancels any running task and opens the saved file with the package installer, and
 * AppInstallBroadcast reports the installed state when the system announces a newly added package.
 * Two concurrent maps hold the shared state: one DownloadInfo and at most one active DownloadTask
 * per package name.
 */
package com.zenlalio.wasdk.asdkBase.core.clickac.downloadapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zenlalio.wasdk.asdkBase.common.net.http.HttpDownloader;
import com.zenlalio.wasdk.asdkBase.common.task.Task;
import com.zenlalio.wasdk.asdkBase.common.task.TaskManager;
import com.zenlalio.wasdk.asdkBase.common.util.AppHelper;
import com.zenlalio.wasdk.asdkBase.common.util.IOUtil;
import com.zenlalio.wasdk.asdkBase.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Download states: -1 failed, 0 none, 1 waiting, 2 downloading, 3 paused, 4 downloaded, 5 installed
public class DownloadManager {
    /**
     * Lazily created in getInstance; volatile so the double-checked locking there publishes a
     * fully constructed object.
     */
    private static volatile DownloadManager instance;
    /**
     * Guarded by synchronizing on the list itself: add, remove and both notify methods lock it,
     * and listeners are called while the lock is held.
     */
    private List<DownloadListener> listeners;
    /**
     * Keyed by package name; entries are added in download() and never removed in this class, so a
     * package's DownloadInfo and its state last as long as the manager.
     */
    private Map<String, DownloadInfo> downloadInfos;
    /**
     * Keyed by package name; an entry is put when download() starts a task, and it is removed when
     * the task's run() ends or cancelTask is called.
     */
    private Map<String, DownloadTask> downloadTasks;

    private DownloadManager() {
        downloadInfos = new ConcurrentHashMap<>();
        listeners = new ArrayList<>();
        downloadTasks = new ConcurrentHashMap<>();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        synchronized (listeners) {
            // Duplicates are ignored, so a listener added twice is notified once per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DownloadListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void notifyStateChanged(DownloadInfo info) {
        synchronized (listeners) {
            for (DownloadListener listener : listeners) {
                listener.onStateChanged(info);
            }
        }
    }

    public void notifyProgressChanged(DownloadInfo info) {
        synchronized (listeners) {
            for (DownloadListener listener : listeners) {
                listener.onProgressChanged(info);
            }
        }

    }

    /**
     * Acts on the current state. States 0, 3 or -1 start a new task in state 1, and states 1 or 2
     * only show a toast. State 4 re-notifies listeners if the file still exists, or else resets to
     * 0 and recurses. State 5 and any other value do nothing.
     */
    public synchronized void download(com.zenlalio.wasdk.asdkBase.core.clickac.downloadapp.AppInfo appInfo) {
        DownloadInfo info = downloadInfos.get(appInfo.getPackageName());

        if (info == null) {
            info = DownloadInfo.from(appInfo);
            downloadInfos.put(appInfo.getPackageName(), info);
        }

        if (info.getState() == 0 || info.getState() == 3 || info.getState() == -1) {
            info.setState(1);
            notifyStateChanged(info);
            // A fresh DownloadTask is created on each start, replacing any earlier map entry for
            // the package.
            DownloadTask task = new DownloadTask(info);
            downloadTasks.put(info.getPackageName(), task);
            TaskManager.getInstance().execute(task);
            AppHelper.showToast("开始下载...");
        } else if (info.getState() == 2 || info.getState() == 1) {
            AppHelper.showToast("正在下载...");
        } else if (info.getState() == 4) {
            File file = new File(info.getPath());
            if (!file.exists()) {
                // the downloaded file is gone, start over
                info.setState(0);
                // The method's monitor is reentrant, so this nested call proceeds; with the state
                // now 0 it takes the first branch and starts a new task.
                download(appInfo);
            } else {
                notifyStateChanged(info);
            }
        }
    }

    public static class AppInstallBroadcast extends BroadcastReceiver {
        private static AppInstallBroadcast instance = new AppInstallBroadcast();
        private static IntentFilter intentFilter;

        /**
         * intentFilter is set before registerReceiver, so only the first call registers the
         * receiver; later calls do nothing, even after a registration that threw.
         */
        public static void register(Context context) {
            try {
                if (intentFilter == null) {
                    intentFilter = new IntentFilter();
                    intentFilter.addDataScheme("package");
                    intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                    context.registerReceiver(instance, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // For a package: URI the scheme-specific part is the package name, e.g.
            // package:com.example.app gives com.example.app.
            String data = intent.getData().getSchemeSpecificPart();

            if ("android.intent.action.PACKAGE_ADDED".equals(intentAction)) {
                DownloadManager manager = DownloadManager.getInstance();
                // A new DownloadInfo carrying only the package name and state 5 is sent instead of
                // the stored one, so listeners can identify it only by package name.
                DownloadInfo info = new DownloadInfo();
                info.setState(5);
                info.setPackageName(data);
                manager.notifyStateChanged(info);
            }
        }
    }

    synchronized void installApk(com.zenlalio.wasdk.asdkBase.core.clickac.downloadapp.AppInfo appInfo) {
        // Any task still registered for the package is cancelled and dropped from downloadTasks
        // before the installer is opened.
        cancelTask(appInfo);
        DownloadInfo info = downloadInfos.get(appInfo.getPackageName());
        if (info != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Context context = AppHelper.getContext();
                intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(info.getPath()))
                        : Uri.parse("file://" + info.getPath()), "application/vnd.android.package-archive");
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static synchronized boolean launchApp(String packageName) {
        boolean isSuc = true;
        try {
            Context context = AppHelper.getContext();
            // getLaunchIntentForPackage returns null for a package with no launchable activity;
            // the exception from setFlags is then caught, so the method returns false instead of
            // throwing.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            isSuc = false;
            LogUtil.e(e);
        }
        return isSuc;
    }

    public static boolean isInstalled(String packageName) {
        boolean ret = false;
        Context context = AppHelper.getContext();
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo info : packages) {
            if (info.packageName.equals(packageName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private void cancelTask(com.zenlalio.wasdk.asdkBase.core.clickac.downloadapp.AppInfo appInfo) {
        // Removing the entry first means the removal at the end of the task's run() finds nothing;
        // TaskManager.cancel is called only if a task was still registered.
        DownloadTask task = downloadTasks.remove(appInfo.getPackageName());
        if (task != null) {
            TaskManager.getInstance().cancel(task);
        }
    }

    public interface DownloadListener {
        void onStateChanged(DownloadInfo info);

        void onProgressChanged(DownloadInfo info);
    }

    /**
     * Shares its DownloadInfo object with downloadInfos, so a state change made elsewhere while it
     * runs ends its download loop.
     */
    public class DownloadTask implements Task {
        private DownloadInfo info;

        public DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            info.setState(2);
            notifyStateChanged(info);

            File file = new File(info.getPath());

            // A file already on disk whose length equals the expected total is reused without
            // downloading. For example, a 2048-byte file with total size 2048 gets a downloaded
            // size of 2048, and finishDownload marks it 4.
            if (file.exists() && file.length() != 0 && file.length() == this.info.getTotalSize()) {
                info.setDownloadedSize(info.getTotalSize());
            } else {
                downloadFile(file);
            }

            // The task removes its own map entry only after the final state has been reported.
            finishDownload(file);
            downloadTasks.remove(info.getPackageName());
        }

        private void finishDownload(File file) {
            // A zero or incomplete download counts as unfinished. In state 3 it is only reported
            // and the partial file is kept; any other state becomes -1, the count is reset and the
            // file is deleted.
            if (info.getDownloadedSize() == 0L || info.getDownloadedSize() != info.getTotalSize()) {
                if (info.getState() == 3) {
                    notifyStateChanged(info);
                } else {
                    this.info.setState(-1);
                    notifyStateChanged(info);
                    info.setDownloadedSize(0L);
                    file.delete();
                }
            } else {
                info.setState(4);
                notifyStateChanged(info);
            }
        }

        private void downloadFile(File file) {
            InputStream is = null;
            FileOutputStream out = null;
            // Every download restarts from byte zero: the count is reset and the old file deleted,
            // so the append-mode stream below writes into a new, empty file.
            info.setDownloadedSize(0L);
            file.delete();
            HttpDownloader.Response response = HttpDownloader.open(info.getUrl());
            if (response == null || (is = response.getInputStream()) == null) {
                if (response != null) {
                    response.close();
                }
                info.setState(-1);
                notifyStateChanged(info);
                return;
            }
            // The content length may be unknown (zero or negative); the check after the loop
            // covers that case.
            info.setTotalSize(response.getContentLength());
            try {
                out = new FileOutputStream(file, true);
                byte[] buffer = new byte[1024];
                int len = -1;
                // stops as soon as the state leaves "downloading"
                while ((len = is.read(buffer)) != -1 && info.getState() == 2) {
                    out.write(buffer, 0, len);
                    out.flush();

                    info.setDownloadedSize(info.getDownloadedSize() + len);

                    notifyProgressChanged(info);
                }
                // When the server gave no length and the stream ended normally, the bytes read
                // become the total. For example, a length of -1 with 5000 bytes read gives a total
                // of 5000, which finishDownload treats as complete.
                if (len == -1 && info.getTotalSize() <= 0) {
                    info.setTotalSize(info.getDownloadedSize());
                }
            } catch (Exception e) {
                LogUtil.e(e);
                // An I/O error marks the download failed, clears its count and deletes the partial
                // file.
                info.setState(-1);
                notifyStateChanged(info);
                info.setDownloadedSize(0L);
                file.delete();
            } finally {
                IOUtil.close(out);
                if (response != null) {
                    response.close();
                }
            }
        }

        @Override
        public AddMode getAddMode() {
            return AddMode.ADD_NEW;
        }

        @Override
        public String getName() {
            return info.getId() + "";
        }
    }
}

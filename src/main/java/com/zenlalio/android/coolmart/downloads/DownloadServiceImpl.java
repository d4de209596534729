package com.zenlalio.android.coolmart.downloads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.miraro.appdata.DownloadManagerHolder;
import com.miraro.appdata.DownloadTaskManager;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.utils.InstallErrorTips;

import java.util.HashSet;
import java.util.Set;

/**
 * The download binder of DLConnectService: the commands and events that reach it through
 * DownloadCallbackProxy act on the store's download engine. It connects itself to the proxy's
 * client when the service is created.
 */
public class DownloadServiceImpl extends IDownloadChangedListener.Stub implements ServiceDelegate {
    private final Service service;
    /** packages selected for a silent download */
    private final Set<String> silentPackages = new HashSet<>();

    public DownloadServiceImpl(Service service) {
        this.service = service;
        DownloadDbManager.getInstance().init(service);
        ConnectionCallback client = DownloadCallbackProxy.getClient();
        if (client != null) {
            client.onConnected(this);
        }
    }

    public interface ConnectionCallback {
        void onConnected(DownloadServiceImpl remote);

        void onDisconnected();
    }

    @Override
    public void handleStartCommand(Intent intent, int flags, int startId) {
    }

    @Override
    public void onDestroy() {
        ConnectionCallback client = DownloadCallbackProxy.getClient();
        if (client != null) {
            client.onDisconnected();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private DownloadInfo taskOf(AppInfo info) {
        if (info == null) {
            return null;
        }
        DownloadInfo task = DownloadDbManager.getInstance().getTask(info.packageId);
        if (task == null && info.packageName != null) {
            task = DownloadDbManager.getInstance().getTaskByPackage(info.packageName);
        }
        return task;
    }

    private DownloadInfo newTask(AppInfo info) {
        DownloadInfo task = new DownloadInfo();
        task.pid = info.packageId;
        task.packageName = info.packageName;
        task.title = info.title;
        task.url = info.downloadUrl;
        task.iconUrl = info.iconUrl;
        task.versionCode = info.versionCode;
        task.apkSize = info.size;
        return task;
    }

    public void setSelected(AppInfo info, boolean isSilentDownload) throws RemoteException {
        if (isSilentDownload) {
            silentPackages.add(info.packageName);
        } else {
            silentPackages.remove(info.packageName);
        }
    }

    public boolean isSelected(String packageName) {
        return silentPackages.contains(packageName);
    }

    public void removeTask(String pkgName) {
        DownloadInfo task = DownloadDbManager.getInstance().getTaskByPackage(pkgName);
        if (task != null) {
            DownloadTaskManager.getInstance().cancel(task);
        }
    }

    /**
     * type is the installer's return code: 1 marks the task installed, anything else shows the
     * matching install tip.
     */
    public void packageInstalled(String pkgName, int type) {
        if (type == 1) {
            DownloadInfo task = DownloadDbManager.getInstance().getTaskByPackage(pkgName);
            if (task != null) {
                task.status = DownloadContract.STATUS_INSTALLED;
                DownloadDbManager.getInstance().save(task);
            }
        } else {
            InstallErrorTips.show(type);
        }
    }

    @Override
    public void onStart(AppInfo info) {
        DownloadInfo task = taskOf(info);
        DownloadTaskManager.getInstance().start(service, task != null ? task : newTask(info));
    }

    @Override
    public void onPause(AppInfo info) {
        DownloadInfo task = taskOf(info);
        if (task != null) {
            DownloadTaskManager.getInstance().stop(task, DownloadContract.STATUS_PAUSED);
        }
    }

    @Override
    public void onResume(AppInfo info) {
        DownloadInfo task = taskOf(info);
        if (task != null) {
            DownloadTaskManager.getInstance().start(service, task);
        }
    }

    @Override
    public void onFinish(AppInfo info) {
        DownloadInfo task = taskOf(info);
        if (task != null) {
            task.status = DownloadContract.STATUS_SUCCESS;
            task.flag = DownloadContract.FLAG_FINISHED;
            DownloadDbManager.getInstance().save(task);
        }
    }

    @Override
    public void onError(AppInfo info) {
        DownloadInfo task = taskOf(info);
        if (task != null) {
            task.numFailed++;
            DownloadTaskManager.getInstance().stop(task, DownloadContract.STATUS_PAUSED);
        }
    }

    @Override
    public void onCancel(AppInfo info) {
        DownloadInfo task = taskOf(info);
        if (task != null) {
            DownloadTaskManager.getInstance().cancel(task);
        }
    }

    @Override
    public void resumeAll() {
        DownloadManagerHolder.getInstance().resumeAll(false);
    }

    @Override
    public void cancelAll() {
        for (DownloadInfo task : DownloadDbManager.getInstance().getTasks()) {
            if (task.flag == DownloadContract.FLAG_RUNNING) {
                DownloadTaskManager.getInstance().cancel(task);
            }
        }
    }

    @Override
    public void pauseAll() {
        DownloadManagerHolder.getInstance().pauseAll();
    }

    @Override
    public void updateStatus(AppInfo info, int status) {
        DownloadInfo task = taskOf(info);
        if (task != null) {
            task.status = status;
            DownloadDbManager.getInstance().save(task);
        }
    }

    @Override
    public void onProgress(String pkgName, long cur, long total) {
        DownloadInfo task = DownloadDbManager.getInstance().getTaskByPackage(pkgName);
        if (task != null) {
            task.currentBytes = cur;
            task.totalBytes = total;
            DownloadDbManager.getInstance().saveProgress(task);
        }
    }

    @Override
    public void removeTask2(String pkgName) {
        removeTask(pkgName);
    }

    @Override
    public void packageInstalled2(String pkgName, int type) {
        packageInstalled(pkgName, type);
    }
}

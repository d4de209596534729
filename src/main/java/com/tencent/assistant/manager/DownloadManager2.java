package com.tencent.assistant.manager;

import com.miraro.appdata.DownloadStateListener;
import com.miraro.appdata.DownloadTaskManager;
import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy store's view of the store's download queue (DownloadDbManager and
 * DownloadTaskManager): one DownloadTask2 per store task, and a state change of a task (and a running
 * task's new percent) is told to the views registered for its download key and as the UI events 1001
 * (progress), 1004 (downloaded) and 1005 (failed) with its ticket.
 */
public class DownloadManager2 implements DownloadStateListener {
    private static DownloadManager2 instance;
    private final Map<String, DownloadTask2> tasks = new HashMap<>();
    private final Map<String, AppConst.AppState> states = new HashMap<>();
    private final Map<String, Integer> percents = new HashMap<>();

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
            DownloadDbManager.getInstance().init(AstApp.getInstance());
            DownloadDbManager.getInstance().addListener(instance);
        }
        return instance;
    }

    public boolean isReady() {
        return DownloadDbManager.getInstance().getContext() != null;
    }

    /** The tasks, the legacy store's own and those the store's screens started. */
    public synchronized List<DownloadTask2> getDownloadTasks() {
        List<DownloadTask2> list = new ArrayList<>();
        for (DownloadInfo info : DownloadDbManager.getInstance().getTasks()) {
            list.add(wrap(info));
        }
        return list;
    }

    /** The task with that download key, ticket or URL. */
    public synchronized DownloadTask2 getTask(String key) {
        if (key == null) {
            return null;
        }
        for (DownloadTask2 task : getDownloadTasks()) {
            if (key.equals(task.getDownloadKey()) || key.equals(task.downloadTicket) || key.equals(task.url)) {
                return task;
            }
        }
        return null;
    }

    public DownloadTask2 getDownloadTask(SimpleAppModel model) {
        return getTask(model.getDownloadKey());
    }

    public DownloadTask2 findDownloadTask(SimpleAppModel model) {
        return getDownloadTask(model);
    }

    /** The tasks the filter accepts. */
    public List<DownloadTask2> getTasks(com.tencent.assistant.download.DownloadTaskFilter filter) {
        List<DownloadTask2> list = new ArrayList<>();
        for (DownloadTask2 task : getDownloadTasks()) {
            if (filter.accept(task)) {
                list.add(task);
            }
        }
        return list;
    }

    public DownloadTask2 getDownloadTask(String key) {
        return getTask(key);
    }

    private DownloadTask2 wrap(DownloadInfo info) {
        DownloadTask2 task = this.tasks.get(info.pid);
        if (task == null || task.getInfo() != info) {
            task = new DownloadTask2(info, !"legacy".equals(info.appSource));
            this.tasks.put(info.pid, task);
        }
        task.sync();
        return task;
    }

    /** The tasks of a package, any version. */
    public synchronized List<DownloadTask2> getDownloadInfos(String packageName) {
        List<DownloadTask2> list = new ArrayList<>();
        for (DownloadTask2 task : getDownloadTasks()) {
            if (packageName != null && packageName.equals(task.packageName)) {
                list.add(task);
            }
        }
        return list;
    }

    /** Whether a finished download of the package is there to install. */
    public boolean isApkDownloaded(String packageName) {
        for (DownloadTask2 task : getDownloadInfos(packageName)) {
            if (AppStateHelper.getDownloadState(task, false, false) == AppConst.AppState.DOWNLOADED) {
                return true;
            }
        }
        return false;
    }

    /** Stops the task and takes it off the queue; the queue deletes its file either way. */
    public void deleteDownload(String ticket, boolean deleteFile) {
        DownloadTask2 task = getTask(ticket);
        if (task != null) {
            DownloadTaskManager.getInstance().cancel(task.getInfo());
            synchronized (this) {
                this.tasks.remove(ticket);
            }
        }
    }

    /** Hands the task to the store's download queue. */
    public void start(DownloadTask2 task) {
        synchronized (this) {
            this.tasks.put(task.downloadTicket, task);
        }
        DownloadTaskManager.getInstance().start(AstApp.getInstance(), task.getInfo());
    }

    public void pause(String ticket) {
        DownloadTask2 task = getTask(ticket);
        if (task != null) {
            DownloadTaskManager.getInstance().stop(task.getInfo(), com.zenlalio.android.coolmart.download.DownloadContract.STATUS_PAUSED);
        }
    }

    /** Starts again every task whose transfer failed (with onlyWifi, only on Wi-Fi). */
    public void continueAllFailDownloadTask(boolean onlyWifi) {
        if (onlyWifi && !com.tencent.assistant.net.NetworkState.isWifiConnected()) {
            return;
        }
        for (DownloadTask2 task : getDownloadTasks()) {
            if (AppStateHelper.getDownloadState(task, false, false) == AppConst.AppState.FAIL) {
                start(task);
            }
        }
    }

    /** It watches every task. */
    @Override
    public String getPackageId() {
        return null;
    }

    @Override
    public void onDownloadChanged() {
        for (DownloadTask2 task : getDownloadTasks()) {
            AppConst.AppState state = AppStateHelper.getDownloadState(task, false, false);
            AppConst.AppState old = this.states.put(task.getDownloadKey(), state);
            Integer percent = this.percents.put(task.getDownloadKey(), task.progress.displayPercent);
            boolean progress = state == AppConst.AppState.DOWNLOADING
                    && (state != old || !Integer.valueOf(task.progress.displayPercent).equals(percent));
            if (state != old || progress) {
                AppStateListenerManager.getInstance().notifyStateChanged(task.getDownloadKey(), state);
                // views bound to the task itself (AppStateButton/AppStateText.setDownloadInfo) listen on its url
                AppStateListenerManager.getInstance().notifyStateChanged(task.url, state);
                int event = progress ? 1001 : state == AppConst.AppState.DOWNLOADED ? 1004 : state == AppConst.AppState.FAIL ? 1005 : 0;
                if (event != 0) {
                    AstApp.self().getEventController().obtainMessage(event, task.downloadTicket).sendToTarget();
                }
                if (state == AppConst.AppState.DOWNLOADED && task.autoInstall) {
                    com.tencent.assistant.download.DownloadActionHelper.installApk(task);
                }
            }
        }
    }
}

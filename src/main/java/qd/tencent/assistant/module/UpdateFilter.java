package qd.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import qd.tencent.assistant.ChannelUtil;

/** Sorts the updatable apps for the automatic update: ignored ones, already downloaded, to download, room on the storage. */
public class UpdateFilter {
    /** Storage kept free after the automatic downloads (50 MB). */
    static final long STORAGE_RESERVE = 50L * 1024 * 1024;

    /** The apps whose update the user did not ignore (ChannelUtil preferences "ignored_updates", package names). */
    public static List filterUpdateInfoInIgnore(List updateInfos) {
        Set<String> ignored = ChannelUtil.getPreferences().getStringSet("ignored_updates", null);
        List list = new ArrayList();
        for (Object item : updateInfos) {
            SimpleAppModel model = (SimpleAppModel) item;
            if (ignored == null || !ignored.contains(model.packageName)) {
                list.add(model);
            }
        }
        return list;
    }

    /** The download tasks of these updates whose APK is already downloaded (to install). */
    public static List getDownloadedTasks(List updateInfos) {
        List list = new ArrayList();
        for (Object item : updateInfos) {
            SimpleAppModel model = (SimpleAppModel) item;
            DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(model);
            if (task != null && AppStateHelper.getAppState(model) == AppConst.AppState.DOWNLOADED) {
                list.add(task);
            }
        }
        return list;
    }

    /** The updates not downloading, queued, downloaded or installed yet. */
    public static List filterDownloading(List updateInfos) {
        List list = new ArrayList();
        for (Object item : updateInfos) {
            SimpleAppModel model = (SimpleAppModel) item;
            switch (AppStateHelper.getAppState(model)) {
                case DOWNLOADING:
                case QUEUING:
                case DOWNLOADED:
                case INSTALLING:
                case INSTALLED:
                    break;
                default:
                    list.add(model);
            }
        }
        return list;
    }

    /** The updates, in order, as long as their sizes fit the free storage less the reserve. */
    public static List filterAutoUpdateListInStorageLimit(List updateInfos) {
        File dir = AstApp.getInstance().getExternalFilesDir(null);
        long free = (dir != null ? dir : AstApp.getInstance().getFilesDir()).getUsableSpace() - STORAGE_RESERVE;
        List list = new ArrayList();
        long total = 0;
        for (Object item : updateInfos) {
            SimpleAppModel model = (SimpleAppModel) item;
            if (total + model.fileSize <= free) {
                total += model.fileSize;
                list.add(model);
            }
        }
        return list;
    }
}

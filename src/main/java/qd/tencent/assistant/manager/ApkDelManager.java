package qd.tencent.assistant.manager;

import com.miraro.appdata.DownloadTaskManager;
import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.ApkUtil;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

import android.content.Intent;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The APK files left in the download folder, in two groups: those whose app is installed (in that version or a
 * later one), ticked for deletion, and the others, not ticked. The ticked files are deleted with their tasks.
 */
public class ApkDelManager {
    private static ApkDelManager instance;
    private ArrayList<ApkGroup> groups;
    /** The phone-manager app that scans the rubbish (another app on the device) and its oldest version that can. */
    static final String MANAGER_PACKAGE = "com.tencent.qqpimsecure";
    static final int MANAGER_MIN_VERSION = 1;
    private long rubbishSize;

    /** One APK file: its app's name and package (from its download task) and its size. */
    public static class ApkItem {
        public final File file;
        public final String appName;
        public final String packageName;
        public boolean selected;

        ApkItem(File file, String appName, String packageName, boolean selected) {
            this.file = file;
            this.appName = appName;
            this.packageName = packageName;
            this.selected = selected;
        }

        public long getSize() {
            return this.file.length();
        }
    }

    /** A titled group of APK files. */
    public static class ApkGroup {
        public final String title;
        public final List<ApkItem> items = new ArrayList<>();

        ApkGroup(String title) {
            this.title = title;
        }

        public long getSelectedSize() {
            long size = 0;
            for (ApkItem item : this.items) {
                size += item.selected ? item.getSize() : 0;
            }
            return size;
        }
    }

    public static synchronized ApkDelManager getInstance() {
        if (instance == null) {
            instance = new ApkDelManager();
        }
        return instance;
    }

    /** The groups, scanned on first use. */
    public synchronized ArrayList<ApkGroup> getApkGroups() {
        if (this.groups == null) {
            scan();
        }
        return this.groups;
    }

    private void scan() {
        ApkGroup installed = new ApkGroup("已安装的安装包");
        ApkGroup other = new ApkGroup("未安装的安装包");
        File[] files = DownloadTaskManager.getApkDir(AstApp.getInstance()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile() || !file.getName().endsWith(".apk")) {
                    continue;
                }
                DownloadInfo task = taskOf(file);
                String name = task != null && task.title != null ? task.title : file.getName();
                String pkg = task != null ? task.packageName : null;
                if (pkg != null && ApkUtil.isAppInstalled(pkg, task.versionCode, 0)) {
                    installed.items.add(new ApkItem(file, name, pkg, true));
                } else {
                    other.items.add(new ApkItem(file, name, pkg, false));
                }
            }
        }
        this.groups = new ArrayList<>();
        this.groups.add(installed);
        this.groups.add(other);
    }

    private static DownloadInfo taskOf(File file) {
        for (DownloadInfo info : DownloadDbManager.getInstance().getTasks()) {
            if (file.getAbsolutePath().equals(info.filePath)) {
                return info;
            }
        }
        return null;
    }

    /** The size of the ticked files. */
    public synchronized long getTotalSize() {
        long size = 0;
        for (ApkGroup group : getApkGroups()) {
            size += group.getSelectedSize();
        }
        return size;
    }

    /** Deletes the ticked files and drops their download tasks. */
    public synchronized void deleteSelected() {
        for (ApkGroup group : getApkGroups()) {
            for (int i = group.items.size() - 1; i >= 0; i--) {
                ApkItem item = group.items.get(i);
                if (item.selected) {
                    DownloadInfo task = taskOf(item.file);
                    if (item.file.delete()) {
                        group.items.remove(i);
                        if (task != null) {
                            DownloadDbManager.getInstance().remove(task);
                        }
                    }
                }
            }
        }
    }

    /** Adds the APK files found on storage (LocalApkManager) that the folder scan did not list. */
    public synchronized void addLocalApks(List<LocalApkInfo> apks) {
        ArrayList<ApkGroup> all = getApkGroups();
        for (LocalApkInfo apk : apks) {
            File file = new File(apk.localFilePath);
            boolean known = false;
            for (ApkItem item : getApkList()) {
                known |= item.file.getAbsolutePath().equals(file.getAbsolutePath());
            }
            if (!known) {
                all.get(apk.isInstalled ? 0 : 1).items.add(new ApkItem(file, apk.appName, apk.packageName, apk.isInstalled));
            }
        }
    }

    /** All listed APK files. */
    public synchronized List<ApkItem> getApkList() {
        List<ApkItem> list = new ArrayList<>();
        for (ApkGroup group : getApkGroups()) {
            list.addAll(group.items);
        }
        return list;
    }

    /** The size of all listed files. */
    public synchronized long getTotalApkSize() {
        long size = 0;
        for (ApkItem item : getApkList()) {
            size += item.getSize();
        }
        return size;
    }

    public long getSelectedApkSize() {
        return getTotalSize();
    }

    /** Ticks or unticks every listed file. */
    public synchronized void selectAll(boolean selected) {
        for (ApkItem item : getApkList()) {
            item.selected = selected;
        }
    }

    /** Whether the phone-manager app is installed in a version that scans rubbish. */
    public boolean isManagerVersionSupported() {
        return ApkUtil.getInstalledVersionCode(MANAGER_PACKAGE) >= MANAGER_MIN_VERSION;
    }

    /** Asks the phone-manager app for a rubbish scan; false when it cannot. Its answer comes as event 1098. */
    public boolean startRubbishScan() {
        if (!isManagerVersionSupported()) {
            return false;
        }
        AstApp.getInstance().sendBroadcast(new Intent("com.tencent.qqpimsecure.SCAN_RUBBISH").setPackage(MANAGER_PACKAGE));
        AstApp.self().getEventController().sendEmptyMessage(1099);
        return true;
    }

    public long getRubbishSize() {
        return this.rubbishSize;
    }

    public void setRubbishSize(long size) {
        this.rubbishSize = size;
    }

    /** Asks the phone-manager app to clean the rubbish it found. */
    public void cleanRubbish() {
        if (this.rubbishSize > 0 && isManagerVersionSupported()) {
            AstApp.getInstance().sendBroadcast(new Intent("com.tencent.qqpimsecure.CLEAN_RUBBISH").setPackage(MANAGER_PACKAGE));
            this.rubbishSize = 0;
        }
    }

    public void release() {
        this.rubbishSize = 0;
    }

    /** Forgets the scan, so the next use looks at the folder again. */
    public synchronized void clearData() {
        this.groups = null;
    }
}

package com.zendalia.wanka.ssp.base.core.download.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zendalia.wanka.ssp.base.core.download.listener.DownloadListener;

/**
 * One APK download of an ad: a row of download_info plus its progress. File states: 0 waiting,
 * 1 downloading, 2 paused, 3 downloaded, 4 failed, 5 installed, 6 opened.
 */
public class DownloadTask {
    private String name;
    private int size;
    private String desc;
    private String downUrl;
    private String downPath;
    private String eTag;
    private volatile int fileState;
    private long expirationTime;
    private int netType;
    private String clickTracker;
    private String downloadStartTracker;
    private String downloadedTracker;
    private String installedTracker;
    private String openTracker;
    private String deepLinkTracker;
    private String deepLinkPath;
    private volatile long progress;
    private DownloadListener callback;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDownUrl() { return downUrl; }
    public void setDownUrl(String downUrl) { this.downUrl = downUrl; }
    public String getDownPath() { return downPath; }
    public void setDownPath(String downPath) { this.downPath = downPath; }
    public String getETag() { return eTag; }
    public void setETag(String eTag) { this.eTag = eTag; }
    public int getFileState() { return fileState; }
    public void setFileState(int fileState) { this.fileState = fileState; }
    public long getExpirationTime() { return expirationTime; }
    public void setExpirationTime(long expirationTime) { this.expirationTime = expirationTime; }
    public int getNetType() { return netType; }
    public void setNetType(int netType) { this.netType = netType; }
    public String getClickTracker() { return clickTracker; }
    public void setClickTracker(String clickTracker) { this.clickTracker = clickTracker; }
    public void setDownloadStartTracker(String downloadStartTracker) { this.downloadStartTracker = downloadStartTracker; }
    public String getDownloadedTracker() { return downloadedTracker; }
    public void setDownloadedTracker(String downloadedTracker) { this.downloadedTracker = downloadedTracker; }
    public String getInstalledTracker() { return installedTracker; }
    public void setInstalledTracker(String installedTracker) { this.installedTracker = installedTracker; }
    public String getOpenTracker() { return openTracker; }
    public void setOpenTracker(String openTracker) { this.openTracker = openTracker; }
    public String getDeepLinkTracker() { return deepLinkTracker; }
    public void setDeepLinkTracker(String deepLinkTracker) { this.deepLinkTracker = deepLinkTracker; }
    public String getDeepLinkPath() { return deepLinkPath; }
    public void setDeepLinkPath(String deepLinkPath) { this.deepLinkPath = deepLinkPath; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public DownloadListener getCallback() { return callback; }
    public void setCallback(DownloadListener callback) { this.callback = callback; }

    /**
     * The tracker list text stored under a download_info column name; "s_download_tracker" is the
     * download-start list.
     */
    public String getTracker(String type) {
        switch (type) {
            case "click_tracker": return clickTracker;
            case "s_download_tracker": return downloadStartTracker;
            case "downloaded_tracker": return downloadedTracker;
            case "installed_tracker": return installedTracker;
            case "open_tracker": return openTracker;
            case "deep_link_tracker": return deepLinkTracker;
            default: return null;
        }
    }

    /**
     * The package of the downloaded APK, read from the file; null before it is complete.
     */
    public String getPackageName(Context context) {
        if (TextUtils.isEmpty(downPath)) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(downPath, 0);
        return info == null ? null : info.packageName;
    }
}

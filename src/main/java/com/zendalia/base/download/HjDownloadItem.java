package com.zendalia.base.download;

import com.zendalia.net.NetworkManager;

/**
 * One download: its address and file, the total and local sizes for resuming, the server's ETag
 * and its state (1 running, 3/4/7 stopped, 4 failed, 5 finished).
 */
public class HjDownloadItem {
    private final String id;
    private final String title;
    private final String downLoadUrl;
    private final String savePath;
    private int netType = NetworkManager.HJ_ACCEPT_DOWNLOAD_NET_LEVEL;
    private long currentFileSize;
    private long localFileSize;
    private String eTag;
    private int currentState;

    public HjDownloadItem(String id, String title, String downLoadUrl, String savePath) {
        this.id = id;
        this.title = title;
        this.downLoadUrl = downLoadUrl;
        this.savePath = savePath;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    /** The worst network level (NetworkManager.getNetworkType) the download may run on. */
    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public long getLocalFileSize() {
        return localFileSize;
    }

    public void setLocalFileSize(long localFileSize) {
        this.localFileSize = localFileSize;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}

package com.miraro.appdata;

import android.database.Cursor;

import com.zenlalio.android.coolmart.download.DownloadInfo;

/**
 * One row of the download screen's list, read from the downloads table; tag is "downloading" for
 * unfinished rows and "downloaded" for finished ones.
 */
public class DownloadRecord {
    public String tag;
    public String pid;
    public String packageName;
    public String title;
    public String iconUrl;
    public String downloadUrl;
    public String filePath;
    public int versionCode;
    public int flag;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public long apkSize;
    public String pageSource;
    public String bdMeta;
    public String appSource;

    public static DownloadRecord fromCursor(Cursor cursor, String tag) {
        DownloadInfo info = DownloadInfo.fromCursor(cursor);
        DownloadRecord record = new DownloadRecord();
        record.tag = tag;
        record.pid = info.pid;
        record.packageName = info.packageName;
        record.title = info.title;
        record.iconUrl = info.iconUrl;
        record.downloadUrl = info.url;
        record.filePath = info.filePath;
        record.versionCode = info.versionCode;
        record.flag = info.flag;
        record.status = info.status;
        record.totalBytes = info.totalBytes;
        record.currentBytes = info.currentBytes;
        record.apkSize = info.apkSize;
        record.pageSource = info.pageSource;
        record.bdMeta = info.bdMeta;
        record.appSource = info.appSource;
        return record;
    }
}

package com.zenlalio.android.coolmart.download;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One row of the downloads table, kept in DownloadDbManager.downloadTasks by package id while the
 * task lives. Status codes and flags are those of DownloadContract.
 */
public class DownloadInfo {
    public long id = -1;
    public String pid;
    public String packageName;
    public String title;
    public String url;
    public String iconUrl;
    public String md5;
    public String filePath;
    public int versionCode;
    public long apkSize;
    public volatile long currentBytes;
    public volatile long totalBytes = -1;
    public volatile int status;
    public int flag;
    public int numFailed;
    public String errorMsg;
    public boolean mobileFlow;
    public long startTime;
    public long lastMod;
    public String pageSource;
    public String bdMeta;
    public String appSource;
    public String pageName;
    public String widgetName;
    public String locationIndex;

    public static DownloadInfo fromBean(APKBean bean) {
        DownloadInfo info = new DownloadInfo();
        info.pid = bean.getPid();
        info.packageName = bean.getPackageName();
        info.title = bean.getFileName();
        info.url = bean.getDownloadUri();
        info.iconUrl = bean.getIconUri();
        info.md5 = bean.getApkMD5();
        info.versionCode = bean.getVersionCode();
        info.apkSize = bean.getApkSize();
        info.pageSource = bean.getPageSource();
        info.bdMeta = bean.getBdMeta();
        info.appSource = bean.getSource();
        info.pageName = bean.getPageName();
        info.widgetName = bean.getWidgetName();
        info.locationIndex = bean.getLocationIndex();
        return info;
    }

    public static DownloadInfo fromCursor(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        info.id = getLong(cursor, DownloadContract.ID);
        info.pid = getString(cursor, DownloadContract.PACKAGE_ID);
        info.packageName = getString(cursor, DownloadContract.PACKAGE_NAME);
        info.title = getString(cursor, DownloadContract.FILE_NAME);
        info.url = getString(cursor, DownloadContract.DOWNLOAD_URI);
        info.iconUrl = getString(cursor, DownloadContract.ICON_URI);
        info.md5 = getString(cursor, DownloadContract.APK_MD5);
        info.filePath = getString(cursor, DownloadContract.FILE_PATH);
        info.versionCode = (int) getLong(cursor, DownloadContract.VERSION_CODE);
        info.apkSize = getLong(cursor, DownloadContract.APK_SIZE);
        info.currentBytes = getLong(cursor, DownloadContract.CURRENT_BYTES);
        info.totalBytes = getLong(cursor, DownloadContract.TOTAL_BYTES);
        info.status = (int) getLong(cursor, DownloadContract.STATUS);
        info.flag = (int) getLong(cursor, DownloadContract.FLAG);
        info.numFailed = (int) getLong(cursor, DownloadContract.NUMFAILED);
        info.errorMsg = getString(cursor, DownloadContract.ERROR_MSG);
        info.mobileFlow = getLong(cursor, DownloadContract.MOBILE_FLOW) != 0;
        info.startTime = getLong(cursor, DownloadContract.START_TIME);
        info.lastMod = getLong(cursor, DownloadContract.LASTMOD);
        info.pageSource = getString(cursor, DownloadContract.PAGE_SOURCE);
        info.bdMeta = getString(cursor, DownloadContract.BD_META);
        info.appSource = getString(cursor, DownloadContract.APP_SOURCE);
        info.pageName = getString(cursor, DownloadContract.PAGE_NAME);
        info.widgetName = getString(cursor, DownloadContract.WIDGET_NAME);
        info.locationIndex = getString(cursor, DownloadContract.LOCATION_INDEX);
        return info;
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put(DownloadContract.PACKAGE_ID, pid);
        values.put(DownloadContract.PACKAGE_NAME, packageName);
        values.put(DownloadContract.FILE_NAME, title);
        values.put(DownloadContract.DOWNLOAD_URI, url);
        values.put(DownloadContract.ICON_URI, iconUrl);
        values.put(DownloadContract.APK_MD5, md5);
        values.put(DownloadContract.FILE_PATH, filePath);
        values.put(DownloadContract.VERSION_CODE, versionCode);
        values.put(DownloadContract.APK_SIZE, apkSize);
        values.put(DownloadContract.CURRENT_BYTES, currentBytes);
        values.put(DownloadContract.TOTAL_BYTES, totalBytes);
        values.put(DownloadContract.STATUS, status);
        values.put(DownloadContract.FLAG, flag);
        values.put(DownloadContract.NUMFAILED, numFailed);
        values.put(DownloadContract.ERROR_MSG, errorMsg);
        values.put(DownloadContract.MOBILE_FLOW, mobileFlow ? 1 : 0);
        values.put(DownloadContract.START_TIME, startTime);
        values.put(DownloadContract.LASTMOD, lastMod);
        values.put(DownloadContract.PAGE_SOURCE, pageSource);
        values.put(DownloadContract.BD_META, bdMeta);
        values.put(DownloadContract.APP_SOURCE, appSource);
        values.put(DownloadContract.PAGE_NAME, pageName);
        values.put(DownloadContract.WIDGET_NAME, widgetName);
        values.put(DownloadContract.LOCATION_INDEX, locationIndex);
        return values;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    public int getStatus() {
        return status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPid() {
        return pid;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

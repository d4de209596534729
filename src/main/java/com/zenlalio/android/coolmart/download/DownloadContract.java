package com.zenlalio.android.coolmart.download;

import android.net.Uri;

/**
 * The downloads table behind DownloadProvider: its uri, columns, flags and status codes.
 */
public final class DownloadContract {
    public static final String AUTHORITY = "com.zenlalio.android.coolmart.downloads";
    public static final String TABLE = "downloads";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    public static final String ID = "_id";
    public static final String FILE_NAME = "file_name";
    public static final String DOWNLOAD_URI = "download_uri";
    public static final String APK_MD5 = "apk_md5";
    public static final String ICON_URI = "icon_uri";
    public static final String APK_SIZE = "apk_size";
    public static final String PACKAGE_NAME = "package_name";
    public static final String VERSION_CODE = "version_code";
    public static final String PACKAGE_ID = "package_id";
    public static final String FILE_PATH = "file_path";
    public static final String LASTMOD = "lastmod";
    public static final String NUMFAILED = "numfailed";
    public static final String CURRENT_BYTES = "current_bytes";
    public static final String TOTAL_BYTES = "total_bytes";
    public static final String STATUS = "status";
    public static final String FLAG = "flag";
    public static final String ERROR_MSG = "errorMsg";
    public static final String MOBILE_FLOW = "mobile_flow";
    public static final String START_TIME = "start_time";
    public static final String SILENT_DOWNLOAD = "silent_download";
    public static final String PAGE_SOURCE = "page_source";
    public static final String BD_META = "bd_meta";
    public static final String APP_SOURCE = "app_source";
    public static final String PAGE_NAME = "page_name";
    public static final String WIDGET_NAME = "widget_name";
    public static final String LOCATION_INDEX = "location_index";

    /** flag: the row is still downloading (or waiting/paused). */
    public static final int FLAG_RUNNING = 0;
    /** flag: the row was removed by the user. */
    public static final int FLAG_DELETED = 1;
    /** flag: the file is complete. */
    public static final int FLAG_FINISHED = 2;

    public static final int STATUS_PENDING = 0;
    public static final int STATUS_INSTALLED = 8;
    public static final int STATUS_DOWNLOADED = 9;
    public static final int STATUS_PAUSING = 188;
    public static final int STATUS_RESUMING = 189;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED = 193;
    public static final int STATUS_WAITING_TO_RETRY = 194;
    public static final int STATUS_WAITING_FOR_NETWORK = 195;
    public static final int STATUS_QUEUED_FOR_WIFI = 196;
    public static final int STATUS_INSUFFICIENT_SPACE = 198;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_CANCELED = 490;
    public static final int STATUS_INSTALLING = 500;

    private DownloadContract() {
    }
}

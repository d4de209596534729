package qd.tencent.assistant.db.table;

import com.tencent.assistant.db.table.IBaseTable;

/** 应用渠道信息: the channel each app was downloaded from, by package name (mobile_channel.db). */
public class AppChannelTable implements IBaseTable {
    public static final String TABLE_NAME = "app_channel";
    public static final String APP_PACKAGE_NAME = "app_package_name";
    public static final String QUA = "qua";
    public static final String DOWNLOAD_TIME = "download_time";

    @Override
    public String tableName() {
        return TABLE_NAME;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_package_name TEXT UNIQUE, qua TEXT, download_time INTEGER)";
    }

    /** The table came with version 1; a database from before gets it then. */
    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return oldVersion < 1 && newVersion >= 1 ? new String[]{createTableSQL()} : null;
    }
}

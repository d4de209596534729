package qd.tencent.assistant.db.table;

import com.tencent.assistant.db.table.IBaseTable;

/** 渠道信息表: the channel this package belongs to: its package, path, qua, version and version code (mobile_channel.db). */
public class ChannelInfoTable implements IBaseTable {
    public static final String TABLE_NAME = "channel_info";
    public static final String PACKAGE_NAME = "package_name";
    public static final String CHANNEL_PATH = "channel_path";
    public static final String QUA = "qua";
    public static final String VERSION = "version";
    public static final String VERSION_CODE = "version_code";

    @Override
    public String tableName() {
        return TABLE_NAME;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT UNIQUE, channel_path TEXT, qua TEXT, version TEXT, version_code INTEGER)";
    }

    /** The table came with version 1; a database from before gets it then. */
    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return oldVersion < 1 && newVersion >= 1 ? new String[]{createTableSQL()} : null;
    }
}

package qd.tencent.assistant.db.table;

import com.tencent.assistant.db.table.IBaseTable;

/** 历史渠道信息: the channels the app came with before, with the time each was replaced (mobile_channel.db). */
public class HistoryChannelTable implements IBaseTable {
    public static final String TABLE_NAME = "history_channel";
    public static final String PACKAGE_NAME = "package_name";
    public static final String QUA = "qua";
    public static final String VERSION_CODE = "version_code";
    public static final String CHANGE_TIME = "change_time";

    @Override
    public String tableName() {
        return TABLE_NAME;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, qua TEXT, version_code INTEGER, change_time INTEGER)";
    }

    /** The table came with version 2; a database from before gets it then. */
    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return oldVersion < 2 && newVersion >= 2 ? new String[]{createTableSQL()} : null;
    }
}

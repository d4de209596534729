package qd.tencent.assistant.db.table;

import com.tencent.assistant.db.table.IBaseTable;

/** 自定义渠道信息表: channel settings by key, set by the channel itself (mobile_channel.db). */
public class CustomChannelTable implements IBaseTable {
    public static final String TABLE_NAME = "custom_channel";
    public static final String KEY = "key";
    public static final String VALUE = "value";

    @Override
    public String tableName() {
        return TABLE_NAME;
    }

    @Override
    public String createTableSQL() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, value TEXT)";
    }

    /** The table came with version 2; a database from before gets it then. */
    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        return oldVersion < 2 && newVersion >= 2 ? new String[]{createTableSQL()} : null;
    }
}

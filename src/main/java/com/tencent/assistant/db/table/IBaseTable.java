package com.tencent.assistant.db.table;

/** One table of a SqliteHelper database: its name, how it is created, and its changes between versions. */
public interface IBaseTable {
    String tableName();

    String createTableSQL();

    /** The statements that bring the table from oldVersion to newVersion, or null. */
    String[] getAlterSQL(int oldVersion, int newVersion);
}

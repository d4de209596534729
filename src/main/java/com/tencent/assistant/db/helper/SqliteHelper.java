package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.assistant.db.table.IBaseTable;

/**
 * A database of the legacy store made of table classes (getTables, each an IBaseTable): they are
 * created with the database and each upgrades its own table.
 */
public abstract class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract Class[] getTables();

    public abstract int getDBVersion();

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (IBaseTable table : tables()) {
            db.execSQL(table.createTableSQL());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (IBaseTable table : tables()) {
            String[] sqls = table.getAlterSQL(oldVersion, newVersion);
            if (sqls != null) {
                for (String sql : sqls) {
                    db.execSQL(sql);
                }
            }
        }
    }

    private IBaseTable[] tables() {
        Class[] classes = getTables();
        IBaseTable[] tables = new IBaseTable[classes.length];
        for (int i = 0; i < classes.length; i++) {
            try {
                tables[i] = (IBaseTable) classes[i].newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("table " + classes[i].getName(), e);
            }
        }
        return tables;
    }
}

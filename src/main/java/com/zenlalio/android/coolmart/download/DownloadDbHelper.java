/*
 * Owns the downloads.db schema at version 106. A fresh install runs createTable, which drops any
 * downloads table and creates it with every column. An upgrade either rebuilds the table or adds
 * the columns introduced after the stored version. All statements go through the instrumentation
 * wrapper's execSQL. Failures in createTable are logged and swallowed, while an ALTER TABLE
 * failure in addColumn propagates out of onUpgrade.
 */
package com.zenlalio.android.coolmart.download;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.zenlalio.android.coolmart.common.log.Logger2;

@NBSInstrumented
public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_FILENAME = "downloads.db";
    private static final int DATABASE_VERSION = 106;

    public DownloadDbHelper(Context context) {
        super(context, DATABASE_FILENAME, null, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Versions below 101 and any old version above the current one are treated as 100, which
        // leads to migrate(101) and so to a full rebuild.
        if (oldV < 101) {
            oldV = 100;
        } else if (oldV > newV) {
            oldV = 100;
        }
        // A stored version of exactly 103 rebuilds the table, dropping all rows, instead of adding
        // columns.
        if (103 == oldV) {
            createTable(db);

        } else {
            // migrate switches on the first version after the old one and adds every column
            // from there up to the current version.
            migrate(db, oldV + 1);
        }
    }

    /**
     * Examples: upgrading from 102 calls migrate(103), which adds apk_md5, mobile_flow and
     * app_type. Upgrading from 104 calls migrate(105), and from 105 calls migrate(106), and each
     * of those adds only app_type.
     */
    private void migrate(SQLiteDatabase db, int targetVersion) {
        // 102 and 103 fall through to 104 and on to 106, adding columns cumulatively. 101 creates
        // the table, 105 and 106 add only app_type, and any other target changes nothing.
        switch (targetVersion) {
            case 101:
                createTable(db);
                break;
            case 102:
                addColumn(db, "downloads", "apk_size", "INTEGER DEFAULT -1");
                // falls through
            case 103:
                addColumn(db, "downloads", "apk_md5", "varchar");
                // falls through
            case 104:
                addColumn(db, "downloads", "mobile_flow", "INTEGER DEFAULT 0");
                // falls through
            case 105:
            case 106:
                addColumn(db, "downloads", "app_type", "TEXT");
            }
    }

    /**
     * Because the table is dropped before it is created, every existing download row is lost
     * whenever this runs, whether from onCreate or from an upgrade path.
     */
    private void createTable(SQLiteDatabase db) {
        try {
            if (!(db instanceof SQLiteDatabase))
                db.execSQL("DROP TABLE IF EXISTS downloads");
            else
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS downloads");
            // This column list is the full current schema. A column added later must appear both
            // here and as a new migrate case, so that fresh installs and upgrades end up with the
            // same columns.
            String sql =
                    "CREATE TABLE IF NOT EXISTS downloads( " +
                            "_id INTEGER PRIMARY KEY," +
                            "file_name TEXT," +
                            "download_uri TEXT," +
                            "apk_md5 VARCHAR," +
                            "icon_uri TEXT," +
                            "apk_size INTEGER DEFAULT 0," +
                            "file_md5 TEXT," +
                            "package_name TEXT," +
                            "version_code INTEGER," +
                            "package_id TEXT," +
                            "file_path TEXT," +
                            "lastmod BIGINT," +
                            "numfailed INTEGER," +
                            "current_bytes INTEGER DEFAULT 0," +
                            "total_bytes INTEGER DEFAULT -1," +
                            "status INTEGER DEFAULT 0," +
                            "flag INTEGER DEFAULT 0," +
                            "errorMsg TEXT," +
                            "etag TEXT," +
                            "app_type TEXT," +
                            "control INTEGER DEFAULT 0," +
                            "mobile_flow INTEGER DEFAULT 0," +
                            "deleted BOOLEAN NOT NULL DEFAULT 0," +
                            "start_time BIGINT," +

                            "silent_download BOOLEAN NOT NULL DEFAULT 0," +
                            "page_source TEXT,bd_meta TEXT,app_source TEXT,page_name TEXT,widget_name TEXT,location_index TEXT," +
                            "method INTEGER" + ");";
            if (!(db instanceof SQLiteDatabase))
                db.execSQL(sql);
            else
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);

        } catch (SQLException e) {
            // Only SQLException is caught; the error is logged and onCreate or onUpgrade then
            // returns normally.
            Logger2.e("couldn't create table in downloads database", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Table, column name and type are joined into the statement text directly, so they must form
     * valid SQL. Adding a column that already exists makes execSQL throw.
     */
    private void addColumn(SQLiteDatabase db, String table, String columnName, String columnType) {
        String sql = "ALTER TABLE " + table + " ADD COLUMN " + columnName + " " + columnType;
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
    }

}

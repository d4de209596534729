/*
 * Creates the praise.db database at version 1 with one table, praise_commentary, which holds four
 * text columns (pid, uid, createtime and common_uid) and no declared primary key. Statements run
 * through the instrumentation wrapper's execSQL. onUpgrade does nothing, so raising the version
 * number leaves the existing schema and rows as they are.
 */
package com.zenlalio.android.coolmart.detailpage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class PraiseDbHelper extends SQLiteOpenHelper {

    public PraiseDbHelper(Context context) {
        super(context, "praise.db", null, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first means onCreate ends with an empty table even if the file already held
        // one.
        if (!(db instanceof SQLiteDatabase))
            db.execSQL("DROP TABLE IF EXISTS praise_commentary");
        else
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS praise_commentary");
        String sql =
                "CREATE TABLE IF NOT EXISTS [praise_commentary] ("
                        + "[pid] TEXT, "
                        + "[uid] TEXT, "
                        + "[createtime] TEXT, "
                        + "[common_uid] TEXT) ";

        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
    }
}

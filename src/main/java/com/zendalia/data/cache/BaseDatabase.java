/*
 * Gives each store its own SQLiteOpenHelper, while the context goes into one static field that
 * every construction overwrites.
 */
package com.zendalia.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabase {

    protected static Context sContext = null;
    protected final SQLiteOpenHelper dbHelper;

    protected BaseDatabase(Context context, SQLiteOpenHelper db) {
        sContext = context;
        dbHelper = db;
    }
}

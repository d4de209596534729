package com.zendalia.asdk_indoor.asdkBase.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

/**
 * The SDK's database "zendalia_ad.db": trackers that failed (url, last_reque_time) and error
 * reports that failed (json, create_time), kept for replay. openDatabase / closeDatabase are
 * counted, so the database closes with its last user.
 */
public class DatabaseManager {
    public static final String TABLE_ERO = "eros";
    private static DatabaseManager instance;
    private final Context context;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    private DatabaseManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "zendalia_ad.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE trackers (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, last_reque_time INTEGER)");
                db.execSQL("CREATE TABLE " + TABLE_ERO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT, create_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DatabaseManager getInstance() {
        // made again when the SDK was initialised with another context
        if (instance == null || instance.context != HjUIUtils.getContext()) {
            instance = new DatabaseManager(HjUIUtils.getContext());
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCount++ == 0 || database == null) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0 && --openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}

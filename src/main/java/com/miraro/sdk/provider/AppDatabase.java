package com.miraro.sdk.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * The upgrade SDK's store: one row per app with an update ({@link AppUpdateInfo#COLUMN_NAMES}), and
 * the version each app was checked at.
 */
public final class AppDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "app_update";
    private static final String VERSION_TABLE = "app_version";
    private static AppDatabase instance;

    private AppDatabase(Context context) {
        super(context, "miraro_update.db", null, 1);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 1; i < AppUpdateInfo.COLUMN_NAMES.length; i++) {
            sql.append(", ").append(AppUpdateInfo.COLUMN_NAMES[i]);
        }
        db.execSQL(sql.append(")").toString());
        db.execSQL("CREATE TABLE " + VERSION_TABLE + " (alias TEXT PRIMARY KEY, version TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveAppVersion(String alias, String version) {
        ContentValues values = new ContentValues();
        values.put("alias", alias);
        values.put("version", version);
        getWritableDatabase().insertWithOnConflict(VERSION_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The app's update row, or null. */
    public synchronized AppUpdateInfo queryByPackageName(String packageName) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, AppUpdateInfo.COLUMN_NAMES[15] + "=?",
                new String[]{packageName}, null, null, null);
        try {
            return cursor.moveToFirst() ? new AppUpdateInfo().readFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Writes the app's row, adding it when the app has none yet. */
    public synchronized void update(AppUpdateInfo info) {
        ContentValues values = info.toContentValues();
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, values, AppUpdateInfo.COLUMN_NAMES[15] + "=?", new String[]{info.getPackageName()}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /** Forgets the downloaded file at path; true when a row held it. */
    public synchronized boolean deleteFileRecord(String path) {
        ContentValues values = new ContentValues();
        values.putNull(AppUpdateInfo.COLUMN_NAMES[8]);
        values.put(AppUpdateInfo.COLUMN_NAMES[12], false);
        return getWritableDatabase().update(TABLE, values, AppUpdateInfo.COLUMN_NAMES[8] + "=?", new String[]{path}) > 0;
    }
}

package com.zenlalio.android.coolmart.manage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.miraro.appdata.UpdateProviderUris;

/**
 * The updates table (UpdateProviderUris.UPDATES_URI) that the update screen's loaders read and
 * AppScanManager fills.
 */
public class UpdateProvider extends ContentProvider {
    private UpdatesDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new UpdatesDbHelper(getContext());
        return true;
    }

    private String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() > 1) {
            String byId = "_id=" + ContentUris.parseId(uri);
            return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(UpdateProviderUris.TABLE, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), UpdateProviderUris.UPDATES_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/update";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(UpdateProviderUris.TABLE, null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(UpdateProviderUris.UPDATES_URI, null);
        return ContentUris.withAppendedId(UpdateProviderUris.UPDATES_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(UpdateProviderUris.TABLE, where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(UpdateProviderUris.UPDATES_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(UpdateProviderUris.TABLE, values, where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(UpdateProviderUris.UPDATES_URI, null);
        }
        return count;
    }

    private static class UpdatesDbHelper extends SQLiteOpenHelper {
        UpdatesDbHelper(Context context) {
            super(context, "updates.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + UpdateProviderUris.TABLE + "(" +
                    "_id INTEGER PRIMARY KEY," +
                    "packageName TEXT UNIQUE," +
                    "packageId TEXT," +
                    "appLabel TEXT," +
                    "version INTEGER," +
                    "versionName TEXT," +
                    "newVersion INTEGER," +
                    "newVersionName TEXT," +
                    "size TEXT," +
                    "sign TEXT," +
                    "apkUrl TEXT," +
                    "iconUrl TEXT," +
                    "appName TEXT," +
                    "changeLog TEXT," +
                    "downloadDesc TEXT," +
                    "ignore INTEGER DEFAULT 0," +
                    "signMD5 TEXT," +
                    "status INTEGER DEFAULT 0," +
                    "sign_result INTEGER DEFAULT 0," +
                    "sign_msg TEXT," +
                    "silentInstall INTEGER DEFAULT 0," +
                    "bd_meta TEXT," +
                    "app_source TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

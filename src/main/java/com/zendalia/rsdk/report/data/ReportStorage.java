package com.zendalia.rsdk.report.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local log of reports: each report id with the action it reports and its state
 * (1 queued, 2 exposed, 3 reported).
 */
public class ReportStorage extends SQLiteOpenHelper {
    private static final String TABLE = "report";
    private static ReportStorage sInstance;
    private final Context mContext;

    private ReportStorage(Context context) {
        super(context.getApplicationContext(), "hj_report.db", null, 1);
        mContext = context.getApplicationContext();
    }

    public static synchronized ReportStorage getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ReportStorage(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, action TEXT, state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Logs a report of the given action for the id: a new id is queued, a logged id keeps its state. */
    public synchronized void save(String id, String action) {
        ContentValues values = new ContentValues();
        values.put("action", action);
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, values, "id=?", new String[] {id}) == 0) {
            values.put("id", id);
            values.put("state", 1);
            db.insert(TABLE, null, values);
        }
    }

    public synchronized String getAction(String id) {
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"action"}, "id=?", new String[] {id}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public synchronized int getState(String id) {
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"state"}, "id=?", new String[] {id}, null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public synchronized void updateState(String id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        getWritableDatabase().update(TABLE, values, "id=?", new String[] {id});
    }

    public synchronized void remove(String id) {
        getWritableDatabase().delete(TABLE, "id=?", new String[] {id});
    }
}

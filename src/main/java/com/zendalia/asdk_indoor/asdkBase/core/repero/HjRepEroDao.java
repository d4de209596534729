package com.zendalia.asdk_indoor.asdkBase.core.repero;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendalia.asdk_indoor.asdkBase.core.db.DatabaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The error reports that could not be sent, kept until ReportEroTask replays them. */
public class HjRepEroDao {
    private final DatabaseManager dManager = DatabaseManager.getInstance();

    public void addEroHistory(String json) {
        synchronized (DatabaseManager.class) {
            try {
                SQLiteDatabase db = dManager.openDatabase();
                ContentValues values = new ContentValues();
                values.put("json", json);
                values.put("create_time", System.currentTimeMillis());
                db.insert(DatabaseManager.TABLE_ERO, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dManager.closeDatabase();
            }
        }
    }

    /** The kept reports by their _id. */
    public Map<String, String> getEroCaches() {
        Map<String, String> eros = new HashMap<>();
        synchronized (DatabaseManager.class) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dManager.openDatabase();
                cursor = db.query(DatabaseManager.TABLE_ERO, new String[]{"_id", "json"}, null, null, null, null, "create_time");
                while (cursor.moveToNext()) {
                    eros.put(cursor.getString(0), cursor.getString(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                dManager.closeDatabase();
            }
        }
        return eros;
    }

    public void removeChaches(Set<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        synchronized (DatabaseManager.class) {
            try {
                SQLiteDatabase db = dManager.openDatabase();
                for (String id : ids) {
                    db.delete(DatabaseManager.TABLE_ERO, "_id = ?", new String[]{id});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dManager.closeDatabase();
            }
        }
    }
}

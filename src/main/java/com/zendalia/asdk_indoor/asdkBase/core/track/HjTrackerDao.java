/*
 * Keeps a SQLite cache of tracking URLs that failed to report, each row holding the URL and the
 * millisecond time it was stored, keyed by _id. addTracker writes rows, getTrackerCaches first
 * purges rows older than HjConfig.expiration_time and returns the rest as an _id-to-URL map, and
 * removeTrackerCaches deletes rows by those _id keys. Each method opens the database through the
 * shared DatabaseManager, closes it in a finally block, and holds the DatabaseManager class lock,
 * so these three calls never interleave. Errors are printed and swallowed, so callers get an empty
 * or partial result rather than an exception.
 */
package com.zendalia.asdk_indoor.asdkBase.core.track;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.core.db.DatabaseManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据库缓存的 TrackerDao
 */
@NBSInstrumented
public class HjTrackerDao {

    /**
     * Shared DatabaseManager instance; every successful openDatabase here is matched by a
     * closeDatabase in a finally block.
     */
    private DatabaseManager dManager;

    
    public final static String TABLE = "trackers";
    
    public static final String COLUMN_TRACK_URL = "url";
    /**
     * Holds System.currentTimeMillis() at insert time; expiry compares it against now minus
     * HjConfig.expiration_time.
     */
    public static final String COLUMN_TRACK_TIME = "last_reque_time";
    
    public HjTrackerDao(){
        dManager = DatabaseManager.getInstance();
    }
    
  
    /**
     * 获取未过期的url缓存列表
     * 
     */
    public Map<String, String> getTrackerCaches() {
        Map<String, String> trackerList = new HashMap<String, String>();
        // Rows stored at or after this cutoff are still live; e.g. with now = 10,000 and
        // expiration_time = 3,000 the cutoff is 7,000, so a row stamped 6,999 is deleted and one
        // stamped 7,000 is returned.
        long nable = System.currentTimeMillis() - HjConfig.expiration_time;
        synchronized (DatabaseManager.class) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = dManager.openDatabase();
                // 先删除过期的
                String[] expiredArgs = new String[] { "" + (System.currentTimeMillis() - HjConfig.expiration_time) };
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete(db, TABLE, COLUMN_TRACK_TIME+" < ?", expiredArgs);
                } else {
                    db.delete(TABLE, COLUMN_TRACK_TIME+" < ?", expiredArgs);
                }
                // Column 0 is _id and column 1 is the URL, matching the getString indexes below;
                // ordering by time returns the oldest rows first.
                String[] columns = new String[] { "_id", COLUMN_TRACK_URL };
                String[] selectionArgs = new String[] { ""+nable };
                if (db instanceof SQLiteDatabase) {
                    cursor = NBSSQLiteInstrumentation.query(db, TABLE, columns, COLUMN_TRACK_TIME+" >= ?", selectionArgs, null, null, COLUMN_TRACK_TIME);
                } else {
                    cursor = db.query(TABLE, columns, COLUMN_TRACK_TIME+" >= ?", selectionArgs, null, null, COLUMN_TRACK_TIME);
                }
                // With no rows the cursor cannot move to first, and the empty map created at the
                // top is returned.
                if(cursor.moveToFirst()){
                    trackerList = new HashMap<String, String>();
                    while (!cursor.isAfterLast()) {
                        // Keys are _id values as strings, which removeTrackerCaches later matches
                        // against the _id column.
                        trackerList.put(cursor.getString(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
               dManager.closeDatabase();
            }
        }
        return trackerList;
    }

    /**
     * 删除数据库里对应 _id 的记录
     * 
     * @param keys
     */
    public void removeTrackerCaches(Set<String> keys) {
        synchronized (DatabaseManager.class) {
            SQLiteDatabase db = null;
            try {
                // A null or empty set returns without opening the database, so db stays null and
                // the finally block closes nothing.
                if(keys != null && !keys.isEmpty()){
                    db = dManager.openDatabase();
                    // All deletes share one transaction: if any throws, setTransactionSuccessful
                    // is skipped and endTransaction rolls back every delete of this call.
                    db.beginTransaction();
                    for(String key : keys){
                        if (db instanceof SQLiteDatabase) {
                            NBSSQLiteInstrumentation.delete(db, TABLE, "_id = ? ", new String[] { key });
                        } else {
                            db.delete(TABLE, "_id = ? ", new String[] { key });
                        }
                    }
                    db.setTransactionSuccessful();
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(db != null){
                    // inTransaction covers the case where beginTransaction itself threw.
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    dManager.closeDatabase();
                }
            }
        }
    }

    /**
     * 插入数据库
     * 
     * @param trckers
     */
    public void addTracker(List<String> trckers) {
        synchronized (DatabaseManager.class) {
            SQLiteDatabase db = null;
            try {
                if(trckers != null && !trckers.isEmpty()){
                    db = dManager.openDatabase();
                    // Same all-or-nothing transaction as removeTrackerCaches, so a failure partway
                    // loses the whole batch of inserts.
                    db.beginTransaction();
                    for(String url : trckers){
                        ContentValues val = new ContentValues();
                        val.put(COLUMN_TRACK_URL, url);
                        // Each row gets its own timestamp, so expiry counts from when that URL was
                        // cached.
                        val.put(COLUMN_TRACK_TIME, System.currentTimeMillis());
                        if (db instanceof SQLiteDatabase) {
                            NBSSQLiteInstrumentation.insert(db, TABLE, null, val);
                        } else {
                            db.insert(TABLE, null, val);
                        }
                    }
                    db.setTransactionSuccessful();
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(db != null){
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    dManager.closeDatabase();
                }
            }
        }
    }
}

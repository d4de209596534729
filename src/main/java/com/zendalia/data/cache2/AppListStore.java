/*
 * Keeps a local SQLite store for cached ad entries, a set of package names, per-package open
 * counts and one row of sync timestamps. The helper is built on a context wrapper that resolves
 * database files under the external storage path. Callers take the single shared instance from
 * getInstance and call its data methods. Each of those fetches the connection from getDatabase,
 * runs its work (mostly inside a transaction that is ended in finally, so an unmarked transaction
 * rolls back) and catches its own exceptions. Readers therefore fall back to an empty set, zero, a
 * blank item or an empty JSON object, and some failures are also sent out through reportException.
 */
package com.zendalia.data.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.zendalia.data.cache.state.CacheState;
import com.zendalia.data.content.raw.remote.ExceptionReporter;
import com.zendalia.data.content.raw.remote.HjAdItem;
import com.zendalia.data.content.raw.remote.PendingReport;
import com.zendalia.net.NetTaskManager;
import com.zendalia.base.utils.FileUtils;
import com.zendalia.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class AppListStore {	

    /**
     * The logger is static so the static reportException and the nested context class can log
     * without an instance.
     */
    private static final Logger logger = Logger.getLogger("HjAppListControler");
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile AppListStore instance = null;

    /**
     * Static because reportException is static and needs a context; it is written only by the
     * constructor, which runs once through getInstance.
     */
    private static Context appContext = null;	
    /**
     * Also read by the static reportException, which attaches it to each report when it is not
     * null.
     */
    private static NetTaskManager netTaskManager = null;
    
    /**
     * Rebuilt together with dbHelper in getDatabase when the database file is found missing.
     */
    private SdCardDbContext dbContext = null;
    private DatabaseHelper dbHelper = null;
    /**
     * The cached connection shared by every method; it is set to null by closeDatabase and
     * reopened on the next getDatabase call.
     */
    private SQLiteDatabase database = null;
    /**
     * Only incremented in the shown code, so it equals 1 only on the first getDatabase call that
     * finds an existing handle.
     */
    private AtomicInteger openCounter = new AtomicInteger();
    /**
     * Set by closeDatabase and cleared on each reopen, and it forces getDatabase to fetch a fresh
     * writable connection.
     */
    private boolean closed = false;
    /**
     * Order matters: the wrapped context must exist before the helper that is built on it, and the
     * static fields must be set before any failure can be reported.
     */
    private AppListStore(Context context) {
        appContext = context;       
        dbContext = new SdCardDbContext(appContext);
        dbHelper = new DatabaseHelper(dbContext);
        netTaskManager = new NetTaskManager(appContext);
    }

    /**
     * The context passed on the first call is the one kept; later calls return the same instance
     * and ignore their argument.
     */
    public static AppListStore getInstance(Context context) {
        if(instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two instances.
            synchronized(AppListStore.class){
                if(instance == null) {
                    instance = new AppListStore(context);
                }
            }
        }
        return instance;
    }

		    
    /**
     * Reads all package names stored in the app list table.
     * @return HashSet<String> packageset
     */
    public HashSet<String> getAppList(){
    	HashSet<String> packageset = new HashSet<String>();
    	SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
		    database = getDatabase();
		    // A transaction wraps this read as well, so the finally block ends it whether the loop
		    // finishes or an exception is thrown.
		    database.beginTransaction();

		    // Any non-null handle is a SQLiteDatabase, so the query runs through the
		    // instrumentation wrapper.
		    if (!(database instanceof SQLiteDatabase)){
		    	cursor = database.rawQuery("Select db_package_name FROM applist_table", null);
			}else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,"Select db_package_name FROM applist_table", null);
			}
		    if (cursor == null) {
		    	// The early return still passes through finally, which ends the transaction
		    	// without marking it successful.
		    	return packageset;
		    }
			while (cursor.moveToNext()) {
				String packageName = cursor.getString(cursor.getColumnIndex("db_package_name"));
				// Duplicate package names in the table collapse into one entry in the set.
				packageset.add(packageName);
				logger.d(packageName+"---AppListHistory get");
			}
		    cursor.close();
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    // The cursor may already be closed above; closing it again here covers the exception
		    // path.
		    closeCursor(database, cursor);
		    if (database != null) {
			try {
			    database.endTransaction();
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }
		}
		return packageset;
    }
    
    /**
     * Stores the current time as the start of the unit period (ResetType 3)
     * or as the start of the suspend interval (any other value).
     * @param packageName
     * @param ResetType
     */
    public void updateUserTime(String packageName, int ResetType){
    	logger.d("upDateUserTime :"+packageName+"--"+ResetType);
    	// A null or empty package name returns before the database is touched.
    	if(TextUtils.isEmpty(packageName)){
    		return;
    	}
    	SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();
		    ContentValues values = new ContentValues();
			// Only the value 3 selects the unit-period column; every other value, including 0 or
			// negative numbers, writes the suspend time.
			if(ResetType == 3){
				values.put("db_reset_unit_time", System.currentTimeMillis());
				logger.d("upDateUserTime : \u5468\u671f\u5f00\u59cb");
			}else{
				values.put("db_reset_susupen_time", System.currentTimeMillis());
				logger.d("upDateUserTime : \u95f4\u9694\u5f00\u59cb");
			}
		    // The argument is matched against db_id, not db_package_name, so the caller must pass
		    // the value stored in that column.
		    String where = "db_id = ?";
		    String[] whereValue = {packageName};
		    if (!(database instanceof SQLiteDatabase)){
		    	// An update that matches no row changes nothing and throws no error, so an unknown
		    	// id leaves the table as it was.
		    	database.update("cache_table", values, where, whereValue);			
			}else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase) database,"cache_table", values, where, whereValue);
			}
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
			try {
			    database.endTransaction();
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }
		}
    }

    /**
     * Resets the close and show counters and restarts the suspend interval.
     * @param packageName
     */
    public void resetUserCnt(String packageName){
    	logger.d("upDateUserCnt :"+packageName+"\u91cd\u7f6e\u5c55\u793a\u6b21\u6570\u548c\u5173\u95ed\u6b21\u6570");
    	if(TextUtils.isEmpty(packageName)){
    		return;
    	}
    	SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();
		    ContentValues values = new ContentValues();
		    // All three columns are written in one update, so either all of them change or, on
		    // rollback, none do.
		    values.put("db_user_close_cnt", 0);
		    values.put("db_success_show_cnt", 0);
		    values.put("db_reset_susupen_time", System.currentTimeMillis());
		    String where = "db_id = ?";
		    String[] whereValue = {packageName};
		    if (!(database instanceof SQLiteDatabase)){
		    	database.update("cache_table", values, where, whereValue);			
			}else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase) database,"cache_table", values, where, whereValue);
			}
		    database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				try {
				    database.endTransaction();
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    }
		}
    }


    /**
     * Writes the cursor value into the cursor_time_table row whose db_cursor_id equals the given
     * id; an empty id returns at once.
     */
    public void setCursorTime(String id , long cursor) {
		if (TextUtils.isEmpty(id)) {
		    return;
		}
		SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();

		    ContentValues values = new ContentValues();
		    values.put("db_cursor", cursor);

		    String where = "db_cursor_id = ?";
		    String[] whereValue = {id};
		    if (!(database instanceof SQLiteDatabase)){
		    	// Update never inserts, so the row must already exist; with no matching row the
		    	// value is silently not stored.
		    	database.update("cursor_time_table", values, where, whereValue);			
			}else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase) database,"cursor_time_table", values, where, whereValue);
			}
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
				try {
				    database.endTransaction();
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    }
		}
    }
    
    /**
     * Same pattern as setCursorTime, but the value goes into db_applist_success_time.
     */
    public void setAppListSuccessTime(String id , long cursor) {
		if (TextUtils.isEmpty(id)) {
		    return;
		}
		SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();

		    ContentValues values = new ContentValues();
		    values.put("db_applist_success_time", cursor);

		    String where = "db_cursor_id = ?";
		    String[] whereValue = {id};
		    if (!(database instanceof SQLiteDatabase)){
		    	database.update("cursor_time_table", values, where, whereValue);			
			}else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase) database,"cursor_time_table", values, where, whereValue);
			}
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
				try {
				    database.endTransaction();
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    }
		}
    }
    
    /**
     * Same pattern as setCursorTime, but the value goes into db_open_num_success_time.
     */
    public void setOpenNumSuccessTime(String id , long cursor) {
		if (TextUtils.isEmpty(id)) {
		    return;
		}
		SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();

		    ContentValues values = new ContentValues();
		    values.put("db_open_num_success_time", cursor);

		    String where = "db_cursor_id = ?";
		    String[] whereValue = {id};
		    if (!(database instanceof SQLiteDatabase)){
		    	database.update("cursor_time_table", values, where, whereValue);			
			}else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase) database,"cursor_time_table", values, where, whereValue);
			}
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
				try {
				    database.endTransaction();
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    }
		}
    }
    
    /**
     * Same pattern as setCursorTime, but the value goes into db_update_whitelist_success_time.
     */
    public void setUpdateWhitelistSuccessTime(String id , long cursor) {
		if (TextUtils.isEmpty(id)) {
		    return;
		}
		SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();

		    ContentValues values = new ContentValues();
		    values.put("db_update_whitelist_success_time", cursor);

		    String where = "db_cursor_id = ?";
		    String[] whereValue = {id};
		    if (!(database instanceof SQLiteDatabase)){
		    	database.update("cursor_time_table", values, where, whereValue);			
			}else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase) database,"cursor_time_table", values, where, whereValue);
			}
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
				try {
				    database.endTransaction();
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    }
		}
    }
    /**
     * Reads db_cursor from the fixed row with db_cursor_id 1, no matter which id the setters used.
     */
    public long getCursorTime() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		long temp = 0;
		try {
		    database = getDatabase();
		    String sqlStr = " SELECT * FROM cursor_time_table WHERE" +
	    	" db_cursor_id" + " = 1";
		    if (!(database instanceof SQLiteDatabase)){
		    	 cursor = database.rawQuery(sqlStr, null);			
			}else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,sqlStr, null);
			}
		    // The result of moveToFirst is not checked: with no row, getLong throws, the catch
		    // takes it and the method returns the initial 0.
		    cursor.moveToFirst();
		    temp = cursor.getLong(cursor.getColumnIndex("db_cursor"));
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    closeCursor(database, cursor);
		}
		return temp;
    }
    
    /**
     * Same read as getCursorTime, from db_applist_success_time; a missing row or column also
     * yields 0.
     */
    public long getAppListSuccessTime() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		long temp = 0;
		try {
		    database = getDatabase();

		    String sqlStr = " SELECT * FROM cursor_time_table WHERE" +
	    	" db_cursor_id" + " = 1";
		    if (!(database instanceof SQLiteDatabase)){
		    	 cursor = database.rawQuery(sqlStr, null);			
			}else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,sqlStr, null);
			}
		    cursor.moveToFirst();
		    temp = cursor.getLong(cursor.getColumnIndex("db_applist_success_time"));
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    closeCursor(database, cursor);
		}
		return temp;
    }
    
    /**
     * Same read as getCursorTime, from db_open_num_success_time; a missing row or column also
     * yields 0.
     */
    public long getOpenNumSuccessTime() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		long temp = 0;
		try {
		    database = getDatabase();

		    String sqlStr = " SELECT * FROM cursor_time_table WHERE" +
	    	" db_cursor_id" + " = 1";
		    if (!(database instanceof SQLiteDatabase)){
		    	 cursor = database.rawQuery(sqlStr, null);			
			}else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,sqlStr, null);
			}
		    cursor.moveToFirst();
		    temp = cursor.getLong(cursor.getColumnIndex("db_open_num_success_time"));
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    closeCursor(database, cursor);
		}
		return temp;
    }
    
    /**
     * Same read as getCursorTime, from db_update_whitelist_success_time. Unlike its siblings, it
     * also reports any failure through reportException.
     */
    public long getUpdateWhitelistSuccessTime() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		long temp = 0;
		try {
		    database = getDatabase();

		    String sqlStr = " SELECT * FROM cursor_time_table WHERE" +
	    	" db_cursor_id" + " = 1";
		    if (!(database instanceof SQLiteDatabase)){
		    	 cursor = database.rawQuery(sqlStr, null);			
			}else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,sqlStr, null);
			}
		    cursor.moveToFirst();
		    temp = cursor.getLong(cursor.getColumnIndex("db_update_whitelist_success_time"));
		} catch (Exception e) {
		    e.printStackTrace();
			reportException(e, "");
		} finally {
		    closeCursor(database, cursor);
		}
		return temp;
    }
    /**
     * Stores cnt + 1 as the close counter (type 1) or as the show counter (any other type).
     * @param packageName
     * @param cnt
     * @param type
     */
    public void incrementUserCnt(String packageName,int cnt,int type){
    	// An empty package name returns without writing, so neither counter moves.
    	if(TextUtils.isEmpty(packageName)){
    		return;
    	}
    	
    	SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();
		    
		    ContentValues values = new ContentValues();
			// The new value comes from the caller's cnt, not from the stored column: cnt 2 with
			// type 1 writes db_user_close_cnt 3. Any type other than 1 writes db_success_show_cnt
			// instead.
			if(1 == type){
				values.put("db_user_close_cnt", cnt+1);
				logger.d("upDateUserResetTiem :"+packageName+"--\u5173\u95ed\u6b21\u6570 \uff1a"+cnt);
			}else {
				values.put("db_success_show_cnt", cnt+1);
				logger.d("upDateUserResetTiem :"+packageName+"--\u5c55\u793a\u6b21\u6570 \uff1a"+cnt);
			}
		    String where = "db_id = ?";
		    String[] whereValue = {packageName};
		    if (!(database instanceof SQLiteDatabase)){
		    	database.update("cache_table", values, where, whereValue);			
			}else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase) database,"cache_table", values, where, whereValue);
			}
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
			try {
			    database.endTransaction();
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }
		}
		
    }
 
    
    /**
     * Resets both counters and restarts the suspend interval and the unit period.
     * @param packageName
     */
    public void resetUserBehavior(String packageName){ 
    	logger.d("upDateUserAllBehiver :"+packageName+"\u91cd\u7f6e\u6240\u6709\u53c2\u6570");
    	if(TextUtils.isEmpty(packageName)){
    		return;
    	}
    	SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();
		    ContentValues values = new ContentValues();
		    values.put("db_user_close_cnt", 0);
		    values.put("db_success_show_cnt", 0);
		    // Both reset times take separate currentTimeMillis calls, so they can differ by a
		    // millisecond.
		    values.put("db_reset_susupen_time", System.currentTimeMillis());
		    values.put("db_reset_unit_time", System.currentTimeMillis());
		    String where = "db_id=?";
		    String[] whereValue = {packageName};
		    if (!(database instanceof SQLiteDatabase)){
		    		database.update("cache_table", values, where, whereValue);			
			}else {
					NBSSQLiteInstrumentation.update((SQLiteDatabase) database,"cache_table", values, where, whereValue);
			   }
		    database.setTransactionSuccessful();
		    logger.d("finally");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    if (database != null) {
				try {
				    database.endTransaction();
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    }
		}
		
    }


    /***
     * Reads the cached entry of a package; with several rows one is picked at random.
     * @param packageName
     * @return
     */
    public HjAdItem getCacheEntry(String packageName) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		// Created before the query so the caller always gets an object; with zero matching rows,
		// or on any failure, its fields keep their defaults.
		HjAdItem temp = new HjAdItem();
		try {
				database = getDatabase();
				// The package name is bound as a query argument, so its value is never pasted into
				// the SQL text.
				database.beginTransaction();
				String where = "db_package_name"+ " = ? ";
				String[] whereValue = { packageName };
				if (!(database instanceof SQLiteDatabase)) {
					cursor = database.query("cache_table", null, where,
							whereValue, null, null, null);
				} else {
					cursor = NBSSQLiteInstrumentation.query(
							(SQLiteDatabase) database, "cache_table", null,
							where, whereValue, null, null, null);
				}
				int num = cursor.getCount();
			   // With one row the cursor is simply advanced. With several rows a random position
			   // is chosen instead: for 3 rows nextInt(3) gives 0, 1 or 2, and moveToPosition
			   // lands on that row.
			   if(num == 1){
				   if (cursor.moveToNext()) {
					  // Counters and reset times come back together with the ad fields, so callers
					  // can apply the limit checks from this one object.
					  temp.id = cursor.getString(cursor.getColumnIndex("db_id"));
					  temp.adType = cursor.getInt(cursor.getColumnIndex("ad_type"));
					  temp.dataAscb = cursor.getString(cursor.getColumnIndex("data_ascb"));
					  temp.suspendAfterCloseTimes = cursor.getInt(cursor.getColumnIndex("suspend_after_close_times"));
					  temp.suspendDuration = cursor.getInt(cursor.getColumnIndex("suspend_duration"));
					  temp.silentInstall = cursor.getInt(cursor.getColumnIndex("silent_install"));
					  temp.unitTime = cursor.getInt(cursor.getColumnIndex("unit_time"));
					  temp.adCntInUnitTimes = cursor.getInt(cursor.getColumnIndex("ad_cnt_in_unit_times"));
					  temp.packageName = cursor.getString(cursor.getColumnIndex("db_package_name"));
					  temp.gameDownloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
					  temp.userCloseCnt = cursor.getInt(cursor.getColumnIndex("db_user_close_cnt"));
					  temp.successShowCnt = cursor.getInt(cursor.getColumnIndex("db_success_show_cnt"));
					  temp.resetSuspendTime = cursor.getLong(cursor.getColumnIndex("db_reset_susupen_time"));
					  temp.resetUnitTime = cursor.getLong(cursor.getColumnIndex("db_reset_unit_time"));
					  temp.signInfo = cursor.getString(cursor.getColumnIndex("sign_info"));
					  temp.mcTsbc = cursor.getString(cursor.getColumnIndex("mc_tsbc"));
					  temp.flyingSd = cursor.getString(cursor.getColumnIndex("flyingsd"));
				   }
				}else if(num > 1){
					// A new Random on each call; the choice is uniform over the rows but not
					// repeatable.
					Random random = new Random();
					int  m   =   random.nextInt(num);
					if(cursor.moveToPosition(m)){
					   temp.id = cursor.getString(cursor.getColumnIndex("db_id"));
					   temp.adType = cursor.getInt(cursor.getColumnIndex("ad_type"));
					   temp.dataAscb = cursor.getString(cursor.getColumnIndex("data_ascb"));
					   temp.suspendAfterCloseTimes = cursor.getInt(cursor.getColumnIndex("suspend_after_close_times"));
					   temp.suspendDuration = cursor.getInt(cursor.getColumnIndex("suspend_duration"));
					   temp.silentInstall = cursor.getInt(cursor.getColumnIndex("silent_install"));
					   temp.unitTime = cursor.getInt(cursor.getColumnIndex("unit_time"));
					   temp.adCntInUnitTimes = cursor.getInt(cursor.getColumnIndex("ad_cnt_in_unit_times"));
					   temp.packageName = cursor.getString(cursor.getColumnIndex("db_package_name"));
					   temp.gameDownloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
					   temp.userCloseCnt = cursor.getInt(cursor.getColumnIndex("db_user_close_cnt"));
					   temp.successShowCnt = cursor.getInt(cursor.getColumnIndex("db_success_show_cnt"));
					   temp.resetSuspendTime = cursor.getLong(cursor.getColumnIndex("db_reset_susupen_time"));
					   temp.resetUnitTime = cursor.getLong(cursor.getColumnIndex("db_reset_unit_time"));
					   temp.signInfo = cursor.getString(cursor.getColumnIndex("sign_info"));
					   temp.mcTsbc = cursor.getString(cursor.getColumnIndex("mc_tsbc"));
					   temp.flyingSd = cursor.getString(cursor.getColumnIndex("flyingsd"));
					}					
				}
			
			// Closed again in finally through closeCursor, which covers the case where an
			// exception skips this line.
			cursor.close();
			
			database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    closeCursor(database, cursor);
		    if (database != null) {
				try {
				    database.endTransaction();
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    }
		}
		return temp;
    }

    /***
     * Adds the given package names to the app list table.
     * @param packageset
     */
    public void insertAppList(HashSet<String> packageset) {

		// A null set returns at once; an empty set opens and commits a transaction that writes
		// nothing.
		if(packageset == null){
			return;
		}
		SQLiteDatabase database = null;
		ContentValues values = null;
		try {
		    database = getDatabase();
		    // All inserts share one transaction, so a failure on any name rolls back every name
		    // inserted before it.
		    database.beginTransaction();
		    for (String packageName : packageset) {
		    	values = new ContentValues();
			    values.put("db_package_name", packageName);
			    if (!(database instanceof SQLiteDatabase)){
			    	database.insert("applist_table", null, values);			
				}else {
					NBSSQLiteInstrumentation.insert((SQLiteDatabase) database,"applist_table", null, values);
				}
			    logger.d("SetHistory :"+packageName);
			}
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
			try {
			    database.endTransaction();
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }
		}	
    }

    /***
     * Stores the given entries; entries whose status is "0" are deleted from the cache instead.
     * @param caches
     */
    public void saveCacheEntries(ArrayList<HjAdItem> caches) {  	
		// A null list returns at once; an empty list commits an empty transaction.
		if(caches == null ){
			return;				
		}
		SQLiteDatabase database = null;
		ContentValues values = null;
		ArrayList<PendingReport> reports = new ArrayList<PendingReport>();
		try {
		    database = getDatabase();
		    database.beginTransaction();
		    for(HjAdItem cache:caches){
		    	// Entries with online "0" are not written here. Their package, data and signature
		    	// are kept and deleted after the batch transaction has ended.
		    	if(cache.online.equals("0")){
		    		PendingReport repeat = new PendingReport(cache.packageName,cache.dataAscb,cache.signInfo);
		    		logger.d(cache.packageName+cache.dataAscb+cache.signInfo);
		    		reports.add(repeat);
		    		continue;
		    	}
		    	values = new ContentValues();
		    	values.put("db_package_name",cache.packageName);
		    	values.put("db_id", cache.id);
		    	values.put("ad_type", cache.adType);
		    	values.put("data_ascb", cache.dataAscb);

		    	values.put("silent_install", cache.silentInstall);
		    	values.put("unit_time", cache.unitTime);
		    	values.put("ad_cnt_in_unit_times", cache.adCntInUnitTimes);
		    	values.put("suspend_after_close_times", cache.suspendAfterCloseTimes);
		    	values.put("suspend_duration", cache.suspendDuration);
		    	values.put("download_url", cache.gameDownloadUrl);
		    	
		    	// Counters and reset times are written as 0, so a replaced entry starts with no
		    	// show or close history.
		    	values.put("db_user_close_cnt", 0);
		    	values.put("db_success_show_cnt",0);
		    	values.put("db_reset_susupen_time",0);
		    	values.put("db_reset_unit_time",0);
		    	values.put("sign_info", cache.signInfo);
		    	values.put("mc_tsbc", cache.mcTsbc);
		    	values.put("flyingsd", cache.flyingSd);
	
		    	// Replace is used rather than insert, so a conflicting row under the table's
		    	// constraints is swapped out instead of making the call fail.
		    	if (!(database instanceof SQLiteDatabase)){
			    	 database.replace("cache_table", null, values);			
				}else {
					 NBSSQLiteInstrumentation.replace((SQLiteDatabase) database,"cache_table", null, values);
				}
			    logger.d("add cache :"+cache.toString());
		    }
		    // Reached only if every entry was handled; an exception anywhere in the loop leaves
		    // the whole batch unmarked, so endTransaction rolls it back.
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
			try {
			    database.endTransaction();
			} catch (Exception e) {
			    e.printStackTrace();
			}
			// The deletions run only when a connection was obtained. Each calls deleteCache with
			// its own transaction, so a failed deletion cannot undo the rows stored above.
			if(reports.size() != 0) {
				for (PendingReport report : reports) {
				deleteCache(report.packageName,report.dataAscb,report.signInfo);
				}
			}
		    }
		}
    }


    /**
     * Removes the given package names from the app list table.
     * @param packageset
     */
    public void deleteAppList(HashSet<String> packageset) {

		// A null set returns at once; names that are not in the table delete nothing.
		if(packageset == null){
			return;
		}
		SQLiteDatabase database = null;
		ContentValues values = null;
		try {
		    database = getDatabase();
		    // All deletions share one transaction, so they commit or roll back together.
		    database.beginTransaction();
		    for(String pagename : packageset){
		    	String[] args = {pagename};
		    	values = new ContentValues();
		    	values.put("db_package_name", pagename);
		    	if (!(database instanceof SQLiteDatabase)){
		    		database.delete("applist_table", "db_package_name" + "=?", args);			
				}else {
					NBSSQLiteInstrumentation.delete((SQLiteDatabase) database,"applist_table", "db_package_name" + "=?", args);
				}
			    logger.d("deleteAppListHistory :"+pagename);
		    }
		    database.setTransactionSuccessful();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
			try {
			    database.endTransaction();
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }
		}
    }


    /***
     * Deletes the cache rows matching package name, data and signature.
     * @param packageName
     * @param dataAscb
     * @param signInfo
     */
    public void deleteCache(String packageName, String dataAscb,String signInfo){
    	logger.d(packageName+"--"+dataAscb+signInfo);
    	// Any null argument returns before the database is touched, because all three values are
    	// needed to build the match.
    	if(packageName == null || dataAscb == null ||signInfo ==null){
    		return; 
    	}
		SQLiteDatabase database = null;
		try {
		    database = getDatabase();
		    database.beginTransaction();	    
		    // A row is removed only when package name, data and signature all match; rows that
		    // differ in any one of them stay.
		    String where = "db_package_name = ? and data_ascb = ? and sign_info = ?";
		    String[] whereValue = {packageName, dataAscb, signInfo};
		    if (!(database instanceof SQLiteDatabase)){
		    	database.delete("cache_table", where, whereValue);			
			}else {
				NBSSQLiteInstrumentation.delete((SQLiteDatabase) database,"cache_table", where, whereValue);
			}
		
		    database.setTransactionSuccessful();
		    logger.d("deleteCatch :"+packageName);
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    if (database != null) {
			try {
			    database.endTransaction();
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }
		}     	
   
    }
   
    // Reopens the database when needed and rebuilds the helper if the database file has disappeared.
    private synchronized SQLiteDatabase getDatabase() {
    	try {
    		// Because || stops at the first true test, the counter is only incremented when a
    		// handle already exists. The first such call (counter 1) reopens once, and later calls
    		// reopen only when the handle is null or closed is set.
    		if (database == null || openCounter.incrementAndGet() == 1 || closed ) {
		    	database = dbHelper.getWritableDatabase();
		    	closed = false;
		    	logger.d("openDatabase");
		    }
    		// Covers a handle that was closed somewhere else without going through closeDatabase.
    		if(!database.isOpen()){
    			database = dbHelper.getWritableDatabase();
    			closed = false;
    		}
			// If the file on external storage has been removed, the old helper is closed and a new
			// context and helper are built, so the next getWritableDatabase can create the file
			// again.
			if (database == null || !new File(database.getPath()).exists()){
				dbHelper.close();
				dbContext = new SdCardDbContext(appContext);
		        dbHelper = new DatabaseHelper(dbContext);
				database = dbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			// A failure is reported, then the handle is closed and CacheState.ready is set to
			// false. The handle is still returned, so callers that go on to use it end up in their
			// own catch blocks.
			reportException(e, "");
			e.printStackTrace();
			try {
				database.close();
				CacheState.ready = false;
			} catch (Exception e2) {
				e2.printStackTrace();
			}  
		}
		return database;
    }

    /**
     * Only the cursor is closed; the database argument is ignored and the shared connection stays
     * open for later calls.
     */
    private void closeCursor(SQLiteDatabase database, Cursor cursor) {
		if (cursor != null) {
		    cursor.close();
		}
    }

	/**
	 * Increments the stored open count of a package.
	 * @param packageName
	 */
	public void incrementOpenCnt(String packageName){
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = getDatabase();
			database.beginTransaction();

			// Starts at 1 for a package with no stored row. An existing row with count 4 becomes
			// 5.
			int openCnt = 1;
			String where = "db_package_name";

			String sqlStr = "Select db_open_cnt FROM openapp_table" + " where " + where + " = ?";
			// The package name is bound as a query argument rather than joined into the SQL text.
			String[] selectionArgs = {String.valueOf(packageName)};
			if (!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery(sqlStr, selectionArgs);
			}else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database,sqlStr, selectionArgs);
			}
			if (cursor == null) {
				// Returning here still runs finally, which ends the transaction without marking it
				// successful.
				return;
			}
			if (cursor.moveToNext()) {
				openCnt = cursor.getInt(cursor.getColumnIndex("db_open_cnt"));
				openCnt += 1;
			}

			ContentValues values = new ContentValues();
			values.put("db_package_name", packageName);
			values.put("db_open_cnt", openCnt);

			// Replace writes the new count whether or not the row existed, so a first open and a
			// later open take the same path.
			if (!(database instanceof SQLiteDatabase)){
				database.replace("openapp_table", null, values);
			}else {
				NBSSQLiteInstrumentation.replace((SQLiteDatabase) database, "openapp_table", null, values);
			}
			cursor.close();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			reportException(e, "");
		} finally {
			closeCursor(database, cursor);
			if (database != null) {
				try {
					database.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
					reportException(e, "");
				}
			}
		}
	}
	/**
	 * Clears all stored open counts.
	 */
	public void clearOpenAppCounts() {
		// Removes every row of openapp_table in one transaction; afterwards incrementOpenCnt
		// starts each package again at 1.
		SQLiteDatabase database = null;
		try {
			database = getDatabase();
			database.beginTransaction();
			if (!(database instanceof SQLiteDatabase)){
				database.execSQL("delete from openapp_table");
			}else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) database, "delete from openapp_table");
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				try {
					database.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds a JSON object listing every package with its open count.
	 * @return
	 */
	public JSONObject getOpenAppJson() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		// On any failure the object is returned as it stands at that point, so a caller may get an
		// object without the update_list key.
		JSONObject entries = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			database = getDatabase();
			database.beginTransaction();
			// Produces {"update_list":[{"package_name":..., "open_cnt":...}, ...]}; an empty table
			// gives an empty array under that key.
			String sqlStr = "Select db_package_name , db_open_cnt FROM openapp_table";
			if (!(database instanceof SQLiteDatabase)){
				cursor = database.rawQuery(sqlStr, null);
			}else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database, sqlStr, null);
			}
			if (cursor == null) {
				return entries;
			}
			while (cursor.moveToNext()) {
				JSONObject object = new JSONObject();
				object.put("package_name",cursor.getString(cursor.getColumnIndex("db_package_name")));
				// The count is read with getString, so open_cnt is a JSON string such as "5", not
				// a number.
				object.put("open_cnt",cursor.getString(cursor.getColumnIndex("db_open_cnt")));
				array.put(object);
			}

			entries.put("update_list", array);

			cursor.close();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(database, cursor);
			if (database != null) {
				try {
					database.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return entries;
	}


	/**
	 * Setting database to null makes the next getDatabase call open a new connection. If there is
	 * no handle to close, the exception is caught and the flags are not changed.
	 */
	public void closeDatabase(){
		try {
			database.close();
			closed = true;
			database = null;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Static so the nested context class can call it. tr may be null, as it is when only a message
	 * is reported.
	 */
	private static void reportException(Throwable tr, String message) {
		logger.d("sendExcepiton");
		ExceptionReporter report = new ExceptionReporter(appContext, tr, message);
		if (netTaskManager != null) {
			report.setNetTaskManager(netTaskManager);
		}
			report.send();
	}
    /**
     * construct db on sdcard
     *
     */
    static class SdCardDbContext extends ContextWrapper {
        public SdCardDbContext(Context base) {
            super(base);
        }
        @Override
        public File getDatabasePath(String name) {
            // Stays null when external storage is not mounted or the file cannot be created, and
            // that null is what the method returns.
            File result = null;
            // if can't find sd card, return null
            if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            	logger.d("sd\u5361\u4e0d\u5b58\u5728");
				reportException(null, "sd\u5361\u4e0d\u5b58\u5728");
            }else {
				// The database name is joined onto the external storage directory, and the
				// directory is created first if it is missing.
				String dir = FileUtils.getExternalStoragePath();
				String dbfile = dir + File.separator + name;

				File dirFile = new File(dir);
				logger.d("\u76ee\u5f55\u662f\u5426\u5b58\u5728" + dir + "--" + dirFile.exists());
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				File dbFile = new File(dbfile);
				logger.d("\u76ee\u5f55\u4e0d\u5b58\u5728\u521b\u5efa--" + dirFile.exists());
				// An IOException here is reported and ends the method with null, because there is
				// no file to hand back.
				if (!dbFile.exists()) {
					try {
						dbFile.createNewFile();
					}catch (IOException e){
						e.printStackTrace();
						reportException(e, "");
						return result;
					}
				}
				result = dbFile;
			}
            return result;
        }
        /**
         * The mode and factory arguments are not used; the file comes from getDatabasePath, so the
         * database always opens at the external path.
         */
        @Override
        public SQLiteDatabase openOrCreateDatabase (String name, int mode, SQLiteDatabase.CursorFactory factory){
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        }
        /**
         * Behaves the same as the three-argument form; errorHandler is not passed on, so the
         * library's default error handling applies.
         */
        @Override
        public SQLiteDatabase openOrCreateDatabase (String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler){
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        }
    }

}

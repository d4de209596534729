/*
 * Process-wide SQLite access for the SDK through a DbHelper, using two tables. table_event holds
 * an id and serialized event text, and table_map holds long values by key. Every public method is
 * synchronized on the single instance and brackets its work with openDatabase and closeDatabase,
 * which share one connection through a reference count. Failures are logged and turned into a
 * default result (0, false, or the rows read so far) instead of being thrown.
 */
package com.zenlalio.appdata.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@NBSInstrumented
public class AppDataDbProxy {
	private static DbHelper dbHelper;
	private SQLiteDatabase database;
	private static volatile AppDataDbProxy instance;
	private static Context appContext;
	private AtomicInteger openCount = new AtomicInteger();
	private AppDataDbProxy(){}

	/**
	 * Each call replaces the shared DbHelper and context with the caller's, even after the
	 * instance exists. The double-checked lock on the volatile field creates the instance only
	 * once.
	 */
	public static AppDataDbProxy getInstance(Context context)
	{
		dbHelper = DbHelper.getInstance(context);
		appContext = context;
		if (instance == null) {
			synchronized (AppDataDbProxy.class) {
				if (instance == null) {
					instance = new AppDataDbProxy();
				}
			}
		}
		return instance;
	}

	/**
	 * 建立数据库连接
	 */
	private SQLiteDatabase openDatabase() {
		// The first open, or a lost reference, fetches a writable database, and nested opens reuse
		// it. Example: two overlapping opens raise the count to 2, and only the second close
		// brings it to 0 and closes the connection.
		if ((openCount.incrementAndGet() == 1) || (database == null)) {
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	/**
	 * 关闭数据库连接
	 */
	private void closeDatabase() {
		// Closes only when the count returns to zero, so each open must be matched by exactly one
		// close.
		if ((openCount.decrementAndGet() == 0) && (database != null))
			database.close();
	}

	/**
	 * 获取键值数据，此数据保存在一个键值对的数据库
	 */
	public synchronized long loadValue(String key) {
		StringBuffer mapSql = new StringBuffer();
		Cursor cursor = null;
		long result = 0l;
		mapSql.append("select (");
		mapSql.append("value");
		mapSql.append(") from ");
		mapSql.append("table_map");
		mapSql.append(" where key = ?");
		try {
			database = openDatabase();
			cursor = NBSSQLiteInstrumentation.rawQuery(database, mapSql.toString(),
					new String[] { String.valueOf(key) });
			// This early return still runs the finally block, keeping opens and closes balanced. A
			// missing key, a stored 0 and a failed query all yield 0.
			if (cursor == null)
				return 0l;
			cursor.moveToFirst();
			result = (cursor.getCount() > 0) ? cursor.getLong(0) : 0l;
			cursor.close();
		} catch (Exception e) {
			Logger2.logError("SQLERROR", "In SQLDA："+e.getMessage()+mapSql.toString());
			e.printStackTrace();
			result = 0l;
		} finally {
			closeDatabase();
		}
		return result;
	}
	/**
	 * 插入event数据
	 * 
	 * @param id
	 *            唯一键
	 * @param eventData
	 *            事件数据
	 * @return 插入的行id，失败时为0
	 */
	public synchronized long insertEvent(String id, String eventData) {

		// 不空间内存不足，则返回0
		if (!ServerConfig.hasEnoughStorage(appContext)) {
			Logger2.logError("AppDataDbProxy", "avaliable internal memory is insufficient.");
			return 0;
		}
		long res = 0l;
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("eventData", eventData);
		database = openDatabase();
		try {
			// SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so
			// callers can see -1 as well as the 0 from low storage or an exception.
			res = NBSSQLiteInstrumentation.insert(database, "table_event", null, values);
		} catch (Exception e) {
			Logger2.logError("SQLERROR", "insert："+e.getMessage());
		} finally {
			closeDatabase();
		}
		return res;
	}

	/**
	 * Returns every row of table_event as a map from id to eventData. A null cursor returns null,
	 * while an exception returns whatever rows were read before it.
	 */
	public synchronized Map loadEvents() {
		Map resultMap = new HashMap();
		Cursor cursor = null;
		String[] columns = { "id", "eventData" };
		try {
			database = openDatabase();
			cursor = NBSSQLiteInstrumentation.query(database, "table_event", columns, null, null, null, null, null);
			if (cursor == null)
				return null;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resultMap.put(cursor.getString(cursor
						.getColumnIndex("id")), cursor
						.getString(cursor
								.getColumnIndex("eventData")));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			Logger2.logError("SQLERROR", "In SQLDA："+e.getMessage());
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return resultMap;
	}

	/**
	 * 更新表中的数据
	 */
	public synchronized boolean putValue(String key, long value) {
		boolean result = true;
		StringBuffer mapSql = new StringBuffer();
		mapSql.append("REPLACE INTO ");
		mapSql.append("table_map");
		mapSql.append(" ( ");
		mapSql.append("key");
		mapSql.append(" , ");
		mapSql.append("value");
		mapSql.append(" ) VALUES (?,?)");
		try {
			database = openDatabase();
			// The long is bound as decimal text, so 42 is sent as "42". REPLACE INTO drops any row
			// that conflicts on a unique column before inserting.
			database.execSQL(mapSql.toString(), new String[] { key,
					value + "" });
		} catch (Exception e) {
			Logger2.logError("SQLERROR", "In SQLDA："+e.getMessage()+mapSql);
			e.printStackTrace();
			result = false;
		} finally {
			closeDatabase();
		}
		return result;
	}

	/**
	 * 返回表中数据条数
	 */
	public synchronized int countEvents() {
		String sql = "select count(id) from table_event";
		Cursor cursor = null;
		int count = 0;

		try {
			database = openDatabase();

			cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);
			if (cursor == null)
				return 0;
			cursor.moveToFirst();
			// count(id) always yields one row, so reading column 0 after moveToFirst is valid even
			// for an empty table, which gives 0.
			count = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			count = 0;
			Logger2.logError("SQLERROR", "In SQLDA："+e.getMessage()+sql);
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return count;
	}

	/**
	 * 删除表中的数据
	 */
	public synchronized boolean deleteEvents(String ids) {
		// ids goes into the IN (...) clause as given. Empty ids or a delete that throws gives
		// false.
		boolean flag = true;
		if (TextUtils.isEmpty(ids)) {
			Logger2.logError("AppDataDbProxy", "[deleteEvent] ids is null");
			return false;
		}
		try {
			database = openDatabase();
			// Each item in ids must already be a valid SQL literal. The number of deleted rows is
			// ignored, so deleting nothing still returns true.
			NBSSQLiteInstrumentation.delete(database, "table_event", "id in (" + ids + ")", null);
		} catch (Exception e) {
			Logger2.error("AppDataDbProxy", "[deleteEvent] error", e);
			flag = false;
		} finally {
			closeDatabase();
		}
		return flag;
	}
}

/*
 * SQLite helper for one table of per-update records, each holding a count, a text value and a
 * report status under an update id. The table is created on first open, and on any version change
 * it is dropped and built again, so the stored rows are lost. Every accessor gets its handle from
 * the helper and sends the SQL call through NBSSQLiteInstrumentation when the handle is a non-null
 * SQLiteDatabase. loadRecord reads what insertRecord or updateRecord wrote back into a
 * PushCountBean.
 */
package com.zenlalio.android.app.update.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.zenlalio.android.app.update.jsonbean.PushCountBean;
import com.zenlalio.android.app.update.util.DbNameProvider;
import com.zenlalio.android.app.update.util.LogUtil;

@NBSInstrumented
public class ExptRecordDatabase extends SQLiteOpenHelper {

	/**
	 * The table name is a compile-time constant, so it can be used here even though it is declared
	 * below; the database file name is derived from it.
	 */
	protected static final String DATABASE_NAME = DbNameProvider.getName(ExptRecordDatabase.EXPT_REC_TABLE);
	protected static final int DATABASE_VERSION = 1;

	private static final String EXPT_REC_TABLE = "expt_table";
	public static final String COL_ROW_PID = "pid";
	public static final String COL_ROW_UPDATE_ID = "updateid";
	public static final String COL_ROW_COUNT = "count";
	public static final String COL_ROW_RECEIVED_TIME = "received_time";
	public static final String COL_ROW_REPORT = "report";

	/**
	 * Projection used by loadRecord; it leaves out the pid column.
	 */
	final String[] columnNames = { COL_ROW_UPDATE_ID, COL_ROW_COUNT,
			COL_ROW_RECEIVED_TIME, COL_ROW_REPORT };

	public ExptRecordDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.d("AppUpdate", " onCreate==================================");

		// pid autoincrements; when an insert leaves them out, updateid defaults to 0, count to 1
		// and report to 0, while received_time may stay null.
		final String CREATE_EXPTRECTAB_SQL = "CREATE TABLE " + EXPT_REC_TABLE
				+ " (" + COL_ROW_PID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COL_ROW_UPDATE_ID + " BIGINT NOT NULL DEFAULT 0, "
				+ COL_ROW_COUNT + " INTEGER NOT NULL DEFAULT 1, "
				+ COL_ROW_RECEIVED_TIME + " TEXT, " + COL_ROW_REPORT
				+ " INTEGER NOT NULL DEFAULT 0);";

		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_EXPTRECTAB_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,CREATE_EXPTRECTAB_SQL);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The upgrade throws away all existing rows: the table is dropped and onCreate builds it
		// again, empty.
		final String DROP_EXPTRECTAB_SQL = "DROP TABLE IF EXISTS "
				+ EXPT_REC_TABLE;

		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(DROP_EXPTRECTAB_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, DROP_EXPTRECTAB_SQL);
		}

		onCreate(db);
	}

	/**
	 * 查询所有记录
	 */
	public Cursor queryAll() {
		SQLiteDatabase db = getReadableDatabase();

		if(!(db instanceof SQLiteDatabase)){
			return db.query(EXPT_REC_TABLE, null, null, null, null, null, null);
		}else{
			return NBSSQLiteInstrumentation.query((SQLiteDatabase)db, EXPT_REC_TABLE, null,null, null, null, null, null);
		}
	}

	/**
	 * The appTag argument goes into the received_time column, and loadRecord reads it back from
	 * there. A second row with the same update id is accepted. The result is the new row id, or -1
	 * if SQLiteDatabase.insert fails.
	 */
	public long insertRecord(Long updateId, int count, String appTag,
			int status) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put(COL_ROW_UPDATE_ID, updateId);
		initialValues.put(COL_ROW_COUNT, count);
		initialValues.put(COL_ROW_RECEIVED_TIME, appTag);
		initialValues.put(COL_ROW_REPORT, status);
		return (db instanceof SQLiteDatabase)?NBSSQLiteInstrumentation.insert((SQLiteDatabase)db,EXPT_REC_TABLE, null, initialValues):db.insert(EXPT_REC_TABLE, null, initialValues);
	}

	/**
	 * Removes every row whose updateid equals the given id; updateId must not be null, because
	 * unboxing it for Long.toString throws.
	 */
	public void deleteByUpdateId(Long updateId) {
		SQLiteDatabase db = getWritableDatabase();
		String[] whereArgs = new String[] { Long.toString(updateId) };

		if(!(db instanceof SQLiteDatabase)){
			db.delete(EXPT_REC_TABLE, COL_ROW_UPDATE_ID + " = ?", whereArgs);
		}else{
			NBSSQLiteInstrumentation.delete((SQLiteDatabase)db, EXPT_REC_TABLE, COL_ROW_UPDATE_ID + " = ?", whereArgs);
		}
	}

	/**
	 * Overwrites all four columns of every row that matches the update id and returns how many
	 * rows changed, which is 0 when none match; it never inserts.
	 */
	public int updateRecord(Long updateId, int count, String appTag, int status) {
		SQLiteDatabase db = getWritableDatabase();
		String[] whereArgs = new String[] { Long.toString(updateId) };
		ContentValues cv = new ContentValues();
		cv.put(COL_ROW_UPDATE_ID, updateId);
		cv.put(COL_ROW_COUNT, count);
		cv.put(COL_ROW_RECEIVED_TIME, appTag);
		cv.put(COL_ROW_REPORT, status);
		return (!(db instanceof SQLiteDatabase)) ? db.update(EXPT_REC_TABLE, cv, COL_ROW_UPDATE_ID + " = ?", whereArgs):NBSSQLiteInstrumentation.update((SQLiteDatabase)db, EXPT_REC_TABLE, cv, COL_ROW_UPDATE_ID + " = ?", whereArgs);
	}

	/**
	 * The bean is filled only when a matching row exists. With no match, or when a query or read
	 * throws and the exception is printed, it comes back without its setters called. With
	 * duplicate rows only the first row the cursor returns is used.
	 */
	public PushCountBean loadRecord(Long updateId) {
		PushCountBean pcb = new PushCountBean();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			String[] whereArgs = new String[] { Long.toString(updateId) };

			if(!(db instanceof SQLiteDatabase)){
				cursor = db.query(EXPT_REC_TABLE, columnNames, COL_ROW_UPDATE_ID + "=?", whereArgs,
						null, null, null);
			}else{
				cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase)db, EXPT_REC_TABLE, columnNames, COL_ROW_UPDATE_ID + "=?", whereArgs,
						null, null, null);
			}

			try {
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int count = cursor.getInt(cursor
								.getColumnIndex(COL_ROW_COUNT));
						int status = cursor.getInt(cursor
								.getColumnIndex(COL_ROW_REPORT));
						String appTag = cursor.getString(cursor
								.getColumnIndex(COL_ROW_RECEIVED_TIME));
						pcb.setPushId(updateId);
						pcb.setCount(count);
						pcb.setStatus(status);
						pcb.setAppTag(appTag);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pcb;
	}
}

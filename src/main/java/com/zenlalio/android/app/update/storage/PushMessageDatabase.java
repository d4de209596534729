/*
 * SQLite helper for a table of update messages, each a text body stored with a numeric update id.
 * The table is created on first open and is dropped and built again on any version change, so
 * stored messages are lost. insertMessage adds a message, queryAll reads them all and
 * deleteMessage removes them by update id. Each call goes through NBSSQLiteInstrumentation when
 * the handle is a non-null SQLiteDatabase.
 */
package com.zenlalio.android.app.update.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.zenlalio.android.app.update.util.DbNameProvider;
import com.zenlalio.android.app.update.util.LogUtil;

@NBSInstrumented
public class PushMessageDatabase extends SQLiteOpenHelper {

	/**
	 * Uses the table-name constant declared below; as a compile-time constant it is inlined, so
	 * the name is already set when this initializer runs.
	 */
	protected static final String DATABASE_NAME = DbNameProvider.getName(PushMessageDatabase.UPDATE_MSG_TABLE);
	protected static final int DATABASE_VERSION = 1;
	private static final String UPDATE_MSG_TABLE = "update_tbl";

	private static final String COL_ROW_PID = "pid";
	private static final String COL_ROW_UPDATE_ID = "updateid";
	private static final String COL_ROW_UPDATE_MSG = "updatemsg";

	public PushMessageDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.d("AppUpdate", "PushMsgDB onCreate==================================");

		// updateid has no uniqueness constraint, so several messages can share one update id.
		final String CREATE_STRATEGYTAB_SQL = "CREATE TABLE " + UPDATE_MSG_TABLE
				+ " (" + COL_ROW_PID + " INTEGER primary key autoincrement, "
				+ COL_ROW_UPDATE_ID + " bigint(20), " + COL_ROW_UPDATE_MSG
				+ " varchar(4096));";

		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_STRATEGYTAB_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,CREATE_STRATEGYTAB_SQL);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		final String DROP_STRATEGYTAB_SQL = "DROP TABLE IF EXISTS "
				+ UPDATE_MSG_TABLE;

		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(DROP_STRATEGYTAB_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, DROP_STRATEGYTAB_SQL);
		}

		onCreate(db);
	}

	/**
	 * 查询所有记录
	 */
	public Cursor queryAll() {
		// The caller owns the returned cursor over all rows and columns and must close it.
		SQLiteDatabase db = getReadableDatabase();

		if(!(db instanceof SQLiteDatabase)){
			return db.query(UPDATE_MSG_TABLE, null, null, null, null, null, null);
		}else{
			return NBSSQLiteInstrumentation.query((SQLiteDatabase)db, UPDATE_MSG_TABLE, null,null, null, null, null, null);
		}
	}

	/**
	 * 插入消息
	 */
	public long insertMessage(Long updateId, String updateMessage) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put(COL_ROW_UPDATE_ID, updateId);
		initialValues.put(COL_ROW_UPDATE_MSG, updateMessage);
		// Duplicate update ids are accepted; the result is the new row id, or -1 if
		// SQLiteDatabase.insert fails.
		return (db instanceof SQLiteDatabase)?NBSSQLiteInstrumentation.insert((SQLiteDatabase)db,UPDATE_MSG_TABLE, null, initialValues):db.insert(UPDATE_MSG_TABLE, null, initialValues);
	}

	/**
	 * 删除消息
	 */
	public void deleteMessage(Long updateId) {
		SQLiteDatabase db = getWritableDatabase();
		// Deletes every message with this id; a null id throws when it is unboxed for
		// Long.toString.
		String[] whereArgs = new String[] { Long.toString(updateId) };

		if(!(db instanceof SQLiteDatabase)){
			db.delete(UPDATE_MSG_TABLE, COL_ROW_UPDATE_ID + " = ?", whereArgs);
		}else{
			NBSSQLiteInstrumentation.delete((SQLiteDatabase)db, UPDATE_MSG_TABLE, COL_ROW_UPDATE_ID + " = ?", whereArgs);
		}
	}
}

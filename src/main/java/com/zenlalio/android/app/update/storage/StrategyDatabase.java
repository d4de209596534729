/*
 * SQLite helper for strategy rows, each a type label with a text content; PushStrategyStore uses
 * it to keep JSON keyed by a type name. Rows are found and removed by exact type match.
 * insertStrategy never replaces, so a replace is deleteByType followed by insertStrategy. The
 * table is dropped and built again on any version change. Each call goes through
 * NBSSQLiteInstrumentation when the handle is a non-null SQLiteDatabase.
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
public class StrategyDatabase extends SQLiteOpenHelper {

	/**
	 * Inlines the table-name constant declared below to derive the database file name.
	 */
	protected static final String DATABASE_NAME = DbNameProvider.getName(StrategyDatabase.STRATEGY_TABLE);
	protected static final int DATABASE_VERSION = 1;

	private static final String STRATEGY_TABLE = "strate_table";
	public static final String COL_ROW_PID = "sid";
	public static final String COL_ROW_TYPE = "type";
	/**
	 * Public so that code reading queryByType cursors can look up the content column by name.
	 */
	public static final String COL_ROW_CONTENT = "content";

	public StrategyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.d("AppUpdate", "StrategyDB:onCreate ==================================");

		// Neither column is unique, and SQLite does not enforce the varchar sizes, so longer
		// content is stored in full.
		final String CREATE_STRATEGYTAB_SQL = "CREATE TABLE " + STRATEGY_TABLE
				+ " (" + COL_ROW_PID + " INTEGER primary key autoincrement, "
				+ COL_ROW_TYPE + " varchar(50), " + COL_ROW_CONTENT
				+ " varchar(2048));";

		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(CREATE_STRATEGYTAB_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,CREATE_STRATEGYTAB_SQL);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		final String DROP_STRATEGYTAB_SQL = "DROP TABLE IF EXISTS "
				+ STRATEGY_TABLE;

		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(DROP_STRATEGYTAB_SQL);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, DROP_STRATEGYTAB_SQL);
		}

		onCreate(db);
	}

	/**
	 * Returns all columns of the rows whose type equals the argument; the caller closes the
	 * returned cursor.
	 */
	public Cursor queryByType(String type) {
		SQLiteDatabase db = getReadableDatabase();
		String[] whereArgs = new String[] { type };

		if(!(db instanceof SQLiteDatabase)){
			return db.query(STRATEGY_TABLE, null, COL_ROW_TYPE + "=?", whereArgs,
					null, null, null);
		}else{
			return NBSSQLiteInstrumentation.query((SQLiteDatabase)db, STRATEGY_TABLE, null, COL_ROW_TYPE + "=?", whereArgs,
					null, null, null);
		}
	}

	/**
	 * Adds a row even when rows of that type already exist.
	 */
	public long insertStrategy(String type, String content) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put(COL_ROW_TYPE, type);
		initialValues.put(COL_ROW_CONTENT, content);
		return (db instanceof SQLiteDatabase)?NBSSQLiteInstrumentation.insert((SQLiteDatabase)db,STRATEGY_TABLE, null, initialValues):db.insert(STRATEGY_TABLE, null, initialValues);

	}

	/**
	 * Removes every row of the given type; when none match nothing changes.
	 */
	public void deleteByType(String type) {
		SQLiteDatabase db = getWritableDatabase();
		String[] whereArgs = new String[] { type };

		if(!(db instanceof SQLiteDatabase)){
			db.delete(STRATEGY_TABLE, COL_ROW_TYPE + " = ?", whereArgs);
		}else{
			NBSSQLiteInstrumentation.delete((SQLiteDatabase)db, STRATEGY_TABLE, COL_ROW_TYPE + " = ?", whereArgs);
		}
	}
}

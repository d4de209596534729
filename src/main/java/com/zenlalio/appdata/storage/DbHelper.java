package com.zenlalio.appdata.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's event cache: table_event (id, eventData) and the key/value table table_map.
 */
public final class DbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "appdata_agent.db";
	private static final int DB_VERSION = 1;
	private static DbHelper instance;

	private DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS table_event (id TEXT UNIQUE, eventData TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS table_map (key TEXT PRIMARY KEY, value INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS table_event");
		db.execSQL("DROP TABLE IF EXISTS table_map");
		onCreate(db);
	}
}

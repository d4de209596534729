package com.zendalia.data.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app-list cache: installed packages, cached entries, the sync cursors (one row, id 1) and app open counts. */
class DatabaseHelper extends SQLiteOpenHelper {
	private static final String NAME = "hj_applist.db";
	private static final int VERSION = 1;

	DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS applist_table (db_package_name TEXT PRIMARY KEY)");
		db.execSQL("CREATE TABLE IF NOT EXISTS cache_table (db_id TEXT PRIMARY KEY, db_package_name TEXT, ad_type INTEGER,"
				+ " data_ascb TEXT, silent_install INTEGER, unit_time INTEGER, ad_cnt_in_unit_times INTEGER,"
				+ " suspend_after_close_times INTEGER, suspend_duration INTEGER, download_url TEXT,"
				+ " db_user_close_cnt INTEGER DEFAULT 0, db_success_show_cnt INTEGER DEFAULT 0,"
				+ " db_reset_susupen_time INTEGER DEFAULT 0, db_reset_unit_time INTEGER DEFAULT 0,"
				+ " sign_info TEXT, mc_tsbc TEXT, flyingsd TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS cursor_time_table (db_cursor_id INTEGER PRIMARY KEY, db_cursor INTEGER DEFAULT 0,"
				+ " db_applist_success_time INTEGER DEFAULT 0, db_open_num_success_time INTEGER DEFAULT 0,"
				+ " db_update_whitelist_success_time INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS openapp_table (db_package_name TEXT PRIMARY KEY, db_open_cnt INTEGER)");
		ContentValues row = new ContentValues();
		row.put("db_cursor_id", 1);
		db.insert("cursor_time_table", null, row);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

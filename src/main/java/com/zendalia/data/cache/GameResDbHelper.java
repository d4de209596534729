package com.zendalia.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The gameresupdate table of GameResStore: per game, the resource totals and the new counts. */
class GameResDbHelper extends SQLiteOpenHelper {
	GameResDbHelper(Context context) {
		super(context, "hj_gameres.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS gameresupdate (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkgname TEXT UNIQUE,"
				+ " newscnt INTEGER, newsnewcnt INTEGER, strategycnt INTEGER, strategynewcnt INTEGER,"
				+ " reviewrscnt INTEGER, reviewrsnewcnt INTEGER, videocnt INTEGER, videonewcnt INTEGER,"
				+ " synthesizecnt INTEGER, synthesizenewcnt INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

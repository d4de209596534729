package com.zendalia.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The approvalcnt table of ApprovalCountStore. */
class ApprovalDbHelper extends SQLiteOpenHelper {
	ApprovalDbHelper(Context context) {
		super(context, "hj_approval.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS approvalcnt (_id INTEGER PRIMARY KEY AUTOINCREMENT, approvalid TEXT, approvalcnt INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

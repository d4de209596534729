/*
 * Opens user.db at schema version 1 and builds the user_msg message table. onUpgrade only reruns
 * onCreate, which drops the table first, so raising the version discards every stored message
 * instead of migrating it.
 */
package com.zenlalio.android.coolmart.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "user.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (!(db instanceof SQLiteDatabase)) {
			// The drop runs before the create, so onCreate also works as a full reset when
			// onUpgrade calls it.
			db.execSQL("DROP TABLE IF EXISTS user_msg");
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,"DROP TABLE IF EXISTS user_msg");
		}

		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS [user_msg] (");
		sb.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		sb.append("[message] TEXT, ");
		sb.append("[userID] TEXT NOT NULL, ");
		sb.append("[time] BIGINT, ");
		// _from and status default to 0 when an insert omits them; InformAdapter shows status 0 as
		// the received state.
		sb.append("[_from] INTEGER NOT NULL DEFAULT 0, ");
		sb.append("[status] INTEGER NOT NULL DEFAULT 0) ");
		String sql = sb.toString();
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}

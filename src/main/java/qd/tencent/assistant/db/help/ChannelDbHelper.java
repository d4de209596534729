/*
 * A lazily created singleton SQLite helper for the channel database, file mobile_channel.db at
 * version 2. It hands its four table classes to the SqliteHelper base through getTables and
 * reports the same version through getDBVersion.
 */
package qd.tencent.assistant.db.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.helper.SqliteHelper;

import qd.tencent.assistant.db.table.AppChannelTable;
import qd.tencent.assistant.db.table.ChannelInfoTable;
import qd.tencent.assistant.db.table.CustomChannelTable;
import qd.tencent.assistant.db.table.HistoryChannelTable;

public class ChannelDbHelper extends SqliteHelper {

	private static ChannelDbHelper instance = null;

	private final static int DB_VERSION = 2;

	private static final Class[] TABLESS = new Class[] { ChannelInfoTable.class, // 渠道信息表
			HistoryChannelTable.class, // 历史渠道信息
			AppChannelTable.class, // 应用渠道信息
			CustomChannelTable.class, // 自定义渠道信息表 
	};

	private ChannelDbHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
	}

	/**
	 * Synchronized so concurrent first calls build one instance; the context of the first call is
	 * kept and later contexts are ignored.
	 */
	public synchronized static SqliteHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ChannelDbHelper(context, "mobile_channel.db", null, DB_VERSION);
		}
		return instance;
	}

	@Override
	public Class[] getTables() {
		return TABLESS;
	}

	@Override
	public int getDBVersion() {
		return DB_VERSION;
	}

}

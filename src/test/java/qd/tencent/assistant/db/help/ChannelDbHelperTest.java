package qd.tencent.assistant.db.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qd.tencent.assistant.db.table.AppChannelTable;
import qd.tencent.assistant.db.table.ChannelInfoTable;
import qd.tencent.assistant.db.table.HistoryChannelTable;

/**
 * The channel database: a version-1 database gains the two tables of version 2 and keeps its rows, and the
 * tables take and give back rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDbHelperTest {

    @Test
    public void upgradesAVersionOneDatabaseAndStoresChannelRows() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mobile_channel.db"), null);
        old.execSQL(new ChannelInfoTable().createTableSQL());
        old.execSQL(new AppChannelTable().createTableSQL());
        ContentValues app = new ContentValues();
        app.put(AppChannelTable.APP_PACKAGE_NAME, "com.standin.game.chess");
        app.put(AppChannelTable.QUA, "QDNZ_ZTE");
        old.insert(AppChannelTable.TABLE_NAME, null, app);
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = ChannelDbHelper.getInstance(context).getWritableDatabase();
        assertEquals(2, db.getVersion());
        try (Cursor c = db.query(AppChannelTable.TABLE_NAME, new String[]{AppChannelTable.QUA}, null, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("QDNZ_ZTE", c.getString(0));
        }

        ContentValues values = new ContentValues();
        values.put(ChannelInfoTable.PACKAGE_NAME, context.getPackageName());
        values.put(ChannelInfoTable.QUA, "QDNZ_QQPLAZA40A");
        values.put(ChannelInfoTable.VERSION_CODE, 9007);
        db.insert(ChannelInfoTable.TABLE_NAME, null, values);
        ContentValues history = new ContentValues();
        history.put(HistoryChannelTable.QUA, "QDNZ_DEV");
        history.put(HistoryChannelTable.CHANGE_TIME, 1000L);
        assertTrue(db.insert(HistoryChannelTable.TABLE_NAME, null, history) > 0);
        try (Cursor c = db.query(ChannelInfoTable.TABLE_NAME, new String[]{ChannelInfoTable.QUA, ChannelInfoTable.VERSION_CODE},
                ChannelInfoTable.PACKAGE_NAME + "=?", new String[]{context.getPackageName()}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("QDNZ_QQPLAZA40A", c.getString(0));
            assertEquals(9007, c.getInt(1));
        }
        try (Cursor c = db.query("sqlite_master", new String[]{"name"}, "type=? AND name=?",
                new String[]{"table", "custom_channel"}, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }
}

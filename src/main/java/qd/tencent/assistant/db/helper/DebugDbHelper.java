package qd.tencent.assistant.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.AppService.AstApp;

import java.util.LinkedHashMap;
import java.util.Map;

/** The debug screen's records (the debug broadcasts received, the log switch), name to value. */
public class DebugDbHelper extends SQLiteOpenHelper {
    static final String TABLE = "debug_record";

    public DebugDbHelper() {
        super(AstApp.self(), "debug_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void put(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String get(String name, String defaultValue) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"}, "name = ?", new String[]{name}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }

    /** Every record whose name starts with prefix, in the order they were written. */
    public Map<String, String> getAll(String prefix) {
        Map<String, String> records = new LinkedHashMap<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name", "value"}, "name LIKE ?",
                new String[]{prefix + "%"}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                records.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return records;
    }
}

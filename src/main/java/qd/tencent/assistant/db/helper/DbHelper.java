package qd.tencent.assistant.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.AppService.AstApp;

import java.util.ArrayList;
import java.util.List;

/** The debug screen's smart download tasks: the packages to download once the phone is idle, by package name. */
public class DbHelper extends SQLiteOpenHelper {
    static final String TABLE = "smart_download_task";

    public DbHelper() {
        super(AstApp.self(), "debug_smart_task.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY, add_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addTask(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("add_time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<String> getTasks() {
        List<String> tasks = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"package_name"}, null, null, null, null, "add_time");
        try {
            while (cursor.moveToNext()) {
                tasks.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    public int deleteTask(String packageName) {
        return getWritableDatabase().delete(TABLE, "package_name = ?", new String[]{packageName});
    }

    public int deleteAll() {
        return getWritableDatabase().delete(TABLE, null, null);
    }
}

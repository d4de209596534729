/*
 * Shares one writable SQLite database through a reference count: the first openDatabase gets it
 * from the helper, each closeDatabase decrements the count, and the close that brings it to zero
 * closes the database. Every open must therefore be paired with exactly one close.
 */
package com.zendalia.wanka.ssp.base.core.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.wanka.ssp.base.util.SdkContext;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager2 {

    private static DatabaseManager2 instance;

    /**
     * Static, created once by the private constructor from the SDK context.
     */
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    private AtomicInteger refCount = new AtomicInteger();

    private DatabaseManager2() {
        helper = new DatabaseHelper(SdkContext.getContext());
    }

    public synchronized static DatabaseManager2 getInstance() {
        if (instance == null) {
            instance = new DatabaseManager2();
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (refCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // The closed database stays referenced; the next open, at count 1, fetches a fresh one
        // from the helper.
        if (refCount.decrementAndGet() == 0 && database != null) {
            database.close();
        }
    }
}

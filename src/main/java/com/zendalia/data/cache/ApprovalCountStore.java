/*
 * Keeps a per-id count in the approvalcnt SQLite table behind a lazily built singleton.
 * getApprovalCount reads the stored count for an id, and hasApproval builds on it by treating any
 * nonzero count as approved. insertCount adds a row and updateCount rewrites existing rows; both
 * skip blank ids and zero counts. Each call opens the helper's database and closes it before
 * returning.
 */
package com.zendalia.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 点赞表 approvalcnt
 */
@NBSInstrumented
public class ApprovalCountStore extends BaseDatabase
{
    /**
     * Volatile so that the double-checked getInstance hands every thread a fully constructed
     * store.
     */
    private static volatile ApprovalCountStore sInstance = null;// 单例对象

    private ApprovalCountStore(Context context, SQLiteOpenHelper db)
    {
        super(context, db);
    }

    /**
     * 获取单例对象
     */
    public static ApprovalCountStore getInstance(Context context)
    {
        if (sInstance == null)
        {
            synchronized (ApprovalCountStore.class)
            {
                // Checked again under the lock so two racing threads build only one helper; the
                // context from the first call is kept and later contexts are ignored.
                if (sInstance == null)
                {
                    ApprovalDbHelper db = new ApprovalDbHelper(context);
                    sInstance = new ApprovalCountStore(context, db);
                }
            }

        }
        return sInstance;
    }

    /***
     * 根据点赞表ID查找该ID点赞的总数
     * @param approvalid 点赞表ID
     * @return 该ID点赞的总数
     */
    public int getApprovalCount(String approvalid)
    {
        int cnt = 0;
        // approvalid must be non-null because trim() is called on it; a blank id such as "  "
        // returns 0 without opening the database.
        if (!TextUtils.isEmpty(approvalid.trim()))
        {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try
            {
                String sql = "select " + ApprovalColumn.approvalcnt.name() + " from approvalcnt where "
                        + ApprovalColumn.approvalid.name() + " = ?";
                String[] selectionArgs = new String[]{approvalid};
                // A non-null db is always an SQLiteDatabase, so the NBSSQLiteInstrumentation
                // branch is the one taken whenever a database was opened.
                if (!(db instanceof SQLiteDatabase)) {
	                cursor = db.rawQuery(sql, selectionArgs);
	            } else {
	                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
	            }
                // Only the first matching row is read. For example, id "42" stored with
                // approvalcnt 5 gives 5, and an id with no row leaves cnt at 0.
                if (cursor != null && cursor.moveToNext())
                {
                    cnt = cursor.getInt(cursor.getColumnIndex(ApprovalColumn.approvalcnt.name()));
                }
            } catch (SQLException e)
            {
                // Only SQLException is caught here; other exceptions still reach the caller after
                // the finally block closes the database and cursor.
                e.printStackTrace();
            } finally
            {
                if (db != null)
                {
                    db.close();
                }
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return cnt;
    }

    /**
     * 点赞过
     * @param approvalid 点赞ID
     * @return true 点赞过    false   未点赞
     */
    public boolean hasApproval(String approvalid)
    {
        boolean isApproval = false;
        if (!TextUtils.isEmpty(approvalid.trim()))
        {
            // A missing row and a stored 0 both read as not approved; any other stored value,
            // negative included, reads as approved.
            if (getApprovalCount(approvalid) != 0)
                isApproval = true;
        }
        return isApproval;
    }

    /**
     * 插入点赞ID
     * @param approvalId    点赞ID
     * @param cnt           该ID点赞到的总数
     */
    public void insertCount(String approvalId, int cnt)
    {
        // A blank id or a cnt of 0 returns without writing, so this method never inserts a count
        // of 0.
        if (!TextUtils.isEmpty(approvalId.trim()) && cnt != 0)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            try
            {
                ContentValues values = new ContentValues();
                values.put(ApprovalColumn.approvalid.name(), approvalId);
                values.put(ApprovalColumn.approvalcnt.name(), cnt);
                // The row id returned by insert is discarded, so the caller gets no sign of
                // whether a row was added.
                if (!(db instanceof SQLiteDatabase)) {
	                db.insert("approvalcnt", null, values);
	            } else {
	                NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "approvalcnt", null, values);
	            }

            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                if (db != null)
                {
                    db.close();
                }
            }
        }
    }

    /**
     * 更新点赞表
     * @param approvalid
     * @param cnt
     */
    public void updateCount(String approvalid, int cnt)
    {
        // Same guard as insertCount: a cnt of 0 leaves the stored count unchanged.
        if (!TextUtils.isEmpty(approvalid.trim()) && cnt != 0)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            try
            {
                ContentValues values = new ContentValues();
                values.put(ApprovalColumn.approvalcnt.name(), cnt);

                // Every row whose approvalid matches is updated; with no match nothing is written
                // and no row is created, so a new id needs insertCount.
                String whereClause = ApprovalColumn.approvalid.name() + " =?";
                String[] whereArgs = new String[]{approvalid};
                if (!(db instanceof SQLiteDatabase)) {
	                db.update("approvalcnt", values, whereClause, whereArgs);
	            } else {
	                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "approvalcnt", values, whereClause, whereArgs);
	            }

            } catch (Exception e)
            {

            } finally
            {
                if (db != null)
                {
                    db.close();
                }
            }
        }
    }

    /**
     * 数据库中对应的字段，表示在某张表中的列名
     */
    public enum ApprovalColumn
    {
        /**
         * Constant names serve verbatim as SQL column names through name(), so renaming one
         * changes the queries.
         */
        _id, approvalid, approvalcnt
    }

}

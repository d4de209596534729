/*
 * Caches ten counters per package name in the gameresupdate SQLite table: a total and a new count
 * each for news, strategy, reviewrs, video and synthesize. Reads go through queryByPkg, which
 * hands an open cursor to getGameResInfo or hasGameRes, and those callers close it. getGameResInfo
 * turns the first matching row into an HjGameResInfo, with any missing value defaulting to 0.
 * insertGameRes and updateGameRes write the same fields back. An update never creates a row, so a
 * package with no row yet has to go through insertGameRes.
 */
package com.zendalia.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.data.content.raw.utility.HjGameResInfo;
import com.zendalia.utils.Utility;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 汇总增量数据
 **/
@NBSInstrumented
public class GameResStore extends BaseDatabase {
    /**
     * Volatile so that the double-checked getInstance publishes, to every thread, the store built
     * with the first caller's context.
     */
    private static volatile GameResStore sInstance = null;// 单例对象

    private GameResStore(Context context, SQLiteOpenHelper db) {
        super(context, db);
    }

    /**
     * 获取单例对象
     */
    public static GameResStore getInstance(Context context)
    {
        if (sInstance == null)
        {
            synchronized (GameResStore.class)
            {
                if (sInstance == null)
                {
                    GameResDbHelper db = new GameResDbHelper(context);
                    sInstance = new GameResStore(context, db);
                }
            }

        }
        return sInstance;
    }

    /**
     * 根据pkgname查找该游戏的数量
     **/
    private Cursor queryByPkg(String pkgname) {
        SQLiteDatabase db = null;
        Cursor c = null;
        // The cursor is returned open for the caller to close; on SQLException the method returns
        // null instead.
        try {
            db = dbHelper.getReadableDatabase();
            String sql =
                    "select * from gameresupdate where " + GameResColumn.pkgname.name() + " = ?";
            String[] selectionArgs = new String[]{pkgname};
            // A non-null db is always an SQLiteDatabase, so the NBSSQLiteInstrumentation branch
            // runs whenever the database opened.
            if (!(db instanceof SQLiteDatabase)) {
	            c = db.rawQuery(sql, selectionArgs);
	        } else {
	            c = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);
	        }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return c;
    }

    /**
     * Always returns an HjGameResInfo for pkgname. When no row exists or the query fails, all ten
     * counts are 0.
     */
    public HjGameResInfo getGameResInfo(String pkgname) {
        Cursor c = null;
        long newscnt = 0;
        long strategycnt = 0;
        long reviewrscnt = 0;
        long videocnt = 0;
        long synthesizecnt = 0;

        long newsnewcnt = 0;
        long strategynewcnt = 0;
        long reviewrsnewcnt = 0;
        long videonewcnt = 0;
        long synthesizenewcnt = 0;
        try {
            // If queryByPkg returns null, the first getColumnIndex throws, the empty catch absorbs
            // the exception, and every count stays 0.
            c = queryByPkg(pkgname);

            int newscntIndex = c.getColumnIndex(GameResColumn.newscnt.name());
            // Each block re-runs moveToFirst, so every value comes from the first matching row,
            // and an index of -1 leaves that count at 0. For example, a row with newscnt 12 and
            // newsnewcnt 3 yields 12 here and 3 below.
            if (newscntIndex >= 0 && c != null && c.moveToFirst()) {
                newscnt = c.getLong(newscntIndex);
            }

            int strategycntIndex = c.getColumnIndex(GameResColumn.strategycnt.name());
            if (strategycntIndex >= 0 && c != null && c.moveToFirst()) {
                strategycnt = c.getLong(strategycntIndex);
            }

            int reviewrscntIndex = c.getColumnIndex(GameResColumn.reviewrscnt.name());
            if (reviewrscntIndex >= 0 && c != null && c.moveToFirst()) {
                reviewrscnt = c.getLong(reviewrscntIndex);
            }

            int videocntIndex = c.getColumnIndex(GameResColumn.videocnt.name());
            if (videocntIndex >= 0 && c != null && c.moveToFirst()) {
                videocnt = c.getLong(videocntIndex);
            }

            int synthesizecntIndex = c.getColumnIndex(GameResColumn.synthesizecnt.name());
            if (synthesizecntIndex >= 0 && c != null && c.moveToFirst()) {
                synthesizecnt = c.getLong(synthesizecntIndex);
            }

            int strategynewcntIndex = c.getColumnIndex(GameResColumn.strategynewcnt.name());
            if (strategynewcntIndex >= 0 && c != null && c.moveToFirst()) {
                strategynewcnt = c.getLong(strategynewcntIndex);
            }

            int newsnewCntIndex = c.getColumnIndex(GameResColumn.newsnewcnt.name());
            if (newsnewCntIndex >= 0 && c != null && c.moveToFirst()) {
                newsnewcnt = c.getLong(newsnewCntIndex);
            }

            int reviewnewsnewCntIndex = c.getColumnIndex(GameResColumn.reviewrsnewcnt.name());
            if (reviewnewsnewCntIndex >= 0 && c != null && c.moveToFirst()) {
                reviewrsnewcnt = c.getLong(reviewnewsnewCntIndex);
            }

            int videoCntIndex = c.getColumnIndex(GameResColumn.videonewcnt.name());
            if (videoCntIndex >= 0 && c != null && c.moveToFirst()) {
                videonewcnt = c.getLong(videoCntIndex);
            }

            int synthesizeCntIndex = c.getColumnIndex(GameResColumn.synthesizenewcnt.name());
            if (synthesizeCntIndex >= 0 && c != null && c.moveToFirst()) {
                synthesizenewcnt = c.getLong(synthesizeCntIndex);
            }

        } catch (Exception e) {
        } finally {
            Utility.closeSafely(c);
        }

        // The five total columns go to the constructor in news, strategy, reviewrs, video,
        // synthesize order. The five new-count columns go to mNewsCnt through mSynthesizeCnt, the
        // fields that insertGameRes writes to the *newcnt columns.
        HjGameResInfo data = new HjGameResInfo(pkgname, newscnt, strategycnt, reviewrscnt, videocnt,
                synthesizecnt);
        data.mNewsCnt = newsnewcnt;
        data.mStrategyCnt = strategynewcnt;
        data.mReviewCnt = reviewrsnewcnt;
        data.mVideoCnt = videonewcnt;
        data.mSynthesizeCnt = synthesizenewcnt;


        return data;
    }

    /**
     * 是否在数据库最近更新表中
     **/
    public boolean hasGameRes(String pkgname) {
        Cursor c = null;
        boolean isExist = false;
        try {
            c = queryByPkg(pkgname);
            // One or more matching rows make this true; a failed query yields null and leaves it
            // false.
            if (c != null && c.getCount() != 0) {
                isExist = true;
            }
        } catch (Exception e) {
        } finally {
            Utility.closeSafely(c);
        }
        return isExist;
    }

    /**
     * 向最近更新表插入一条新的数据
     **/
    public void insertGameRes(HjGameResInfo gameres) {
        SQLiteDatabase db = null;
        try {
            // The values are built before the database opens, so a null gameres throws on first
            // field access and is logged without the database ever opening.
            ContentValues values = new ContentValues();

            // pkgname is stored as the lookup key. The Total fields fill the *cnt columns and the
            // plain fields fill the *newcnt columns, matching how getGameResInfo reads them back.
            values.put(GameResColumn.pkgname.name(), gameres.mPkgName);
            values.put(GameResColumn.newscnt.name(), gameres.mNewsTotalCnt);
            values.put(GameResColumn.strategycnt.name(), gameres.mStrategyTotalCnt);
            values.put(GameResColumn.reviewrscnt.name(), gameres.mReviewTotalCnt);
            values.put(GameResColumn.videocnt.name(), gameres.mVideoTotalCnt);
            values.put(GameResColumn.synthesizecnt.name(), gameres.mSynthesizeTotalCnt);

            values.put(GameResColumn.newsnewcnt.name(), gameres.mNewsCnt);
            values.put(GameResColumn.strategynewcnt.name(), gameres.mStrategyCnt);
            values.put(GameResColumn.reviewrsnewcnt.name(), gameres.mReviewCnt);
            values.put(GameResColumn.videonewcnt.name(), gameres.mVideoCnt);
            values.put(GameResColumn.synthesizenewcnt.name(), gameres.mSynthesizeCnt);

            db = dbHelper.getWritableDatabase();
            // The returned row id is discarded, so callers cannot tell whether the insert added a
            // row.
            if (!(db instanceof SQLiteDatabase)) {
	            db.insert("gameresupdate", null, values);
	        } else {
	            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "gameresupdate", null, values);
	        }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * 更新最近更新表
     **/
    public void updateGameRes(HjGameResInfo gameres) {
        SQLiteDatabase db = null;
        try {
            ContentValues values = new ContentValues();

            // pkgname is left out of the values because it is the key that the where clause
            // matches on.
            values.put(GameResColumn.newscnt.name(), gameres.mNewsTotalCnt);
            values.put(GameResColumn.strategycnt.name(), gameres.mStrategyTotalCnt);
            values.put(GameResColumn.reviewrscnt.name(), gameres.mReviewTotalCnt);
            values.put(GameResColumn.videocnt.name(), gameres.mVideoTotalCnt);
            values.put(GameResColumn.synthesizecnt.name(), gameres.mSynthesizeTotalCnt);

            values.put(GameResColumn.newsnewcnt.name(), gameres.mNewsCnt);
            values.put(GameResColumn.strategynewcnt.name(), gameres.mStrategyCnt);
            values.put(GameResColumn.reviewrsnewcnt.name(), gameres.mReviewCnt);
            values.put(GameResColumn.videonewcnt.name(), gameres.mVideoCnt);
            values.put(GameResColumn.synthesizenewcnt.name(), gameres.mSynthesizeCnt);

            db = dbHelper.getWritableDatabase();
            // Every row with this pkgname is rewritten; with no matching row nothing happens and
            // no row is added.
            String whereClause = GameResColumn.pkgname.name() + " =?";
            String[] whereArgs = new String[]{gameres.mPkgName};
            if (!(db instanceof SQLiteDatabase)) {
                db.update("gameresupdate", values, whereClause, whereArgs);
            } else {
                NBSSQLiteInstrumentation
                        .update((SQLiteDatabase) db, "gameresupdate", values, whereClause, whereArgs);
            }
        } catch (Exception e) {

        } finally {
            // This is reached both after success and after a failure the empty catch swallowed
            // without logging; either way the database is closed.
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 数据库中对应的字段，表示在某张表中的列名
     */
    public enum GameResColumn {
        /**
         * Each total column is followed by its new-count column, and the names serve verbatim as
         * SQL column names through name().
         */
        _id, pkgname, newscnt, newsnewcnt, strategycnt, strategynewcnt, reviewrscnt, reviewrsnewcnt,
        videocnt, videonewcnt, synthesizecnt, synthesizenewcnt
    }

}

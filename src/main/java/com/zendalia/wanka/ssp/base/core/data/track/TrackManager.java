/*
 * Sends ad tracker URLs and keeps a table of tracker URLs stamped with their request time so they
 * can be uploaded again later. sendTrackers sends impressions (key 0) through TrackUploader with
 * the listener and all other keys through sendUrls. insertTrack adds a row; uploadHistory reads
 * the rows newer than expireMillis, empties the table and uploads the URLs. Database work runs
 * under a lock on the DatabaseManager2 class, with each openDatabase paired with a closeDatabase.
 */
package com.zendalia.wanka.ssp.base.core.data.track;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zendalia.wanka.ssp.base.core.data.db.DatabaseManager2;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameReadyListener;
import com.zendalia.wanka.ssp.base.util.FileUtils2;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashSet;
import java.util.Set;

@NBSInstrumented
public class TrackManager {

    /**
     * 86400000 ms is 24 hours; older rows are left out of the upload but are still deleted.
     */
    public static long expireMillis = 86400000L;
    private DatabaseManager2 dbHelper;
    private static TrackManager instance;

    private TrackManager() {
        this.dbHelper = DatabaseManager2.getInstance();
    }

    public synchronized static TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    /**
     * Only key 0 passes the listener on; the other keys drop it.
     */
    public void sendTrackers(int key, FrameReadyListener l, Set<String> trackers) {
        if (key == 0)
        {
            new TrackUploader(trackers, l, false).upload();
        } else
        {
            sendUrls(trackers);
        }
    }

    void insertTrack(String trackerUrl) {

        SQLiteDatabase db = null;
        synchronized (DatabaseManager2.class) {
            try {
                // An empty URL returns before the database is opened, so the finally block sees a
                // null db and closes nothing.
                if (TextUtils.isEmpty(trackerUrl)) {
                    Logger2.warn("监播为空");
                    return;
                }

                db = dbHelper.openDatabase();
                db.beginTransaction();

                Logger2.debug("track  : " + trackerUrl);
                ContentValues cv = new ContentValues();
                cv.put("url", trackerUrl);

                cv.put("last_request_time", System.currentTimeMillis());

                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "trackers", null, cv);
                } else {
                    db.insert("trackers", null, cv);
                }
                // The insert is committed only if it did not throw; otherwise endTransaction rolls
                // it back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    // The transaction is ended before the reference is released, because the
                    // release may close the database.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    dbHelper.closeDatabase();
                }
            }
        }
    }


    /**
     * Synchronized on the manager, while the database step locks the DatabaseManager2 class, the
     * same lock insertTrack uses.
     */
    synchronized void uploadHistory() {
        new TrackUploader(fetchAndClearTrackers(), null, true).upload();
    }

    private Set<String> fetchAndClearTrackers() {
        Set<String> trackerIdentities = new HashSet<String>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        long currentTime = System.currentTimeMillis();
        // Example: at now = 100,000,000 ms the cutoff is 13,600,000, so rows stamped earlier are
        // skipped.
        long validateTime = currentTime - expireMillis;

        synchronized (DatabaseManager2.class) {
            try {
                db = dbHelper.openDatabase();

                String[] columns = new String[]{"_id",
                        "url"};
                String selection = "last_request_time >= ?";
                String[] selectionArgs = new String[]{validateTime + ""};
                if (db instanceof SQLiteDatabase) {
                    cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
                            "trackers", columns,
                            selection, selectionArgs, null, null,
                            "last_request_time");
                } else {
                    cursor = db.query("trackers", columns,
                            selection, selectionArgs, null, null,
                            "last_request_time");
                }
                if (cursor.moveToFirst()) {
                    do {
                        String url = cursor.getString(cursor
                                .getColumnIndex("url"));
                        // The HashSet collapses a URL that was stored more than once into a single
                        // upload.
                        trackerIdentities.add(url);
                    } while (cursor.moveToNext());
                }

                // Deletes every row, expired ones included, so each stored row is read at most
                // once; if the query throws, the delete is skipped and the rows stay.
                if (db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) db,
                            "trackers", null, null);
                } else {
                    db.delete("trackers", null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed before the database reference is released.
                FileUtils2.closeCursor(cursor);
                dbHelper.closeDatabase();
            }
        }

        return trackerIdentities;
    }

    public void sendUrls(Set<String> urls) {

        // An empty set only logs; otherwise the URLs are uploaded without a listener.
        if (urls.isEmpty()) {
            Logger2.warn("没有错误监播历史");
            return;
        }

        new TrackUploader(urls, null, false).upload();
    }
}

/*
 * Stores the SDK's download records and per-app install-failure counts in a local SQLite database
 * through one process-wide instance. Each database method opens the shared connection through a
 * reference count, does its work and releases it in a finally block, so the connection is closed
 * when the last user finishes. Download rows are keyed by download URL. saveDownload inserts or
 * replaces a row, updateDownloadInfo and clearTracker change fields in it, queryDownloads prunes
 * expired rows and then loads the rest, and deleteDownload removes the row and its file. Install
 * failures are counted per app and drained as one JSON string by popInstallFailures.
 */
package com.zendalia.wanka.ssp.base.core.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.util.FileUtils2;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONStringer;

@NBSInstrumented
public class DownloadDatabase {
    private static DownloadDatabase instance;
    private SQLiteDatabase database;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase; the connection is opened when
     * the count goes from 0 to 1 and closed when it returns to 0.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteOpenHelper helper;

    private DownloadDatabase(Context context) {
        helper = new DownloadDbHelper(context);
    }

    /**
     * The Context from the first call builds the helper; Context arguments on later calls are
     * ignored.
     */
    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context);
        }
        return instance;
    }

    // Reference-counted open: only the first caller actually opens the database
    private synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    private synchronized void closeDatabase() {
        // Closing only at zero keeps the handle valid for any other caller still using it; the
        // next rise from 0 to 1 fetches a fresh handle from the helper.
        if (openCount.decrementAndGet() == 0 && database != null) {
            database.close();
        }
    }

    public synchronized ArrayList<DownloadTask> queryDownloads() {
        SQLiteDatabase db = null;
        // Two phases, each with its own open and close: the first deletes expired rows, and the
        // second reads what is left.
        try {
            db = openDatabase();
            db.beginTransaction();
            // Remove expired downloads before reading
            if (!(db instanceof SQLiteDatabase)) {
                // A row is deleted when now minus start_time exceeds its expiration time; a row
                // that started at 1000 with expiration 500 is kept at 1500 and deleted at 1600.
                db.delete("download_info", " ? - start_time > download_expiration_time", new String[]{System.currentTimeMillis() + ""});
            } else {
                // db is declared as SQLiteDatabase, so the instanceof test holds for any non-null
                // db and the call goes through the NBSSQLiteInstrumentation wrapper; the same
                // pattern recurs throughout this class and DownloadDbHelper.
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "download_info", " ? - start_time > download_expiration_time", new String[]{System.currentTimeMillis() + ""});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // endTransaction is called only if a transaction is open, so a failure in
                // beginTransaction does not cause a second error here.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                closeDatabase();
            }
        }

        // Columns are looked up by name, so their order in the projection does not matter;
        // start_time is not read back into the task.
        ArrayList<DownloadTask> downloads = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = openDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("download_info", new String[]{
                        "desc", "size", "down_path",
                        "down_url", "e_tag", "file_state",
                        "download_expiration_time", "name", "downloaded_tracker",
                        "open_tracker", "installed_tracker", "click_tracker",
                        "deep_link_tracker", "deep_link_path", "net_type", "s_download_tracker"
                }, null, null, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "download_info", new String[]{
                        "desc", "size", "down_path",
                        "down_url", "e_tag", "file_state",
                        "download_expiration_time", "name", "downloaded_tracker",
                        "open_tracker", "installed_tracker", "click_tracker",
                        "deep_link_tracker", "deep_link_path", "net_type", "s_download_tracker"
                }, null, null, null, null, null);
            }
            // An empty table leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    DownloadTask info = new DownloadTask();
                    info.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                    info.setSize(cursor.getInt(cursor.getColumnIndex("size")));
                    info.setDownPath(cursor.getString(cursor.getColumnIndex("down_path")));
                    info.setDownUrl(cursor.getString(cursor.getColumnIndex("down_url")));
                    info.setETag(cursor.getString(cursor.getColumnIndex("e_tag")));
                    info.setFileState(cursor.getInt(cursor.getColumnIndex("file_state")));
                    info.setExpirationTime(cursor.getLong(cursor.getColumnIndex("download_expiration_time")));
                    info.setName(cursor.getString(cursor.getColumnIndex("name")));
                    info.setDownloadedTracker(cursor.getString(cursor.getColumnIndex("downloaded_tracker")));
                    info.setOpenTracker(cursor.getString(cursor.getColumnIndex("open_tracker")));

                    info.setDeepLinkTracker(cursor.getString(cursor.getColumnIndex("deep_link_tracker")));
                    info.setDeepLinkPath(cursor.getString(cursor.getColumnIndex("deep_link_path")));
                    info.setInstalledTracker(cursor.getString(cursor.getColumnIndex("installed_tracker")));
                    info.setClickTracker(cursor.getString(cursor.getColumnIndex("click_tracker")));
                    info.setDownloadStartTracker(cursor.getString(cursor.getColumnIndex("s_download_tracker")));
                    info.setNetType(cursor.getInt(cursor.getColumnIndex("net_type")));
                    downloads.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(cursor);
            closeDatabase();
        }
        return downloads;
    }

    public synchronized void saveDownload(DownloadTask info) throws Exception {
        SQLiteDatabase db = openDatabase();

        // REPLACE resolves on the down_url primary key, so saving a task with a known URL
        // overwrites the whole row and resets start_time to now, which restarts the expiry check
        // in queryDownloads.
        String sql = "REPLACE INTO download_info(name , size , desc , down_url , downloaded_tracker , installed_tracker , open_tracker , click_tracker , deep_link_tracker , deep_link_path , down_path , file_state , download_expiration_time , start_time , net_type , e_tag , s_download_tracker) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // Values must follow the column order in sql: seventeen values for seventeen placeholders.
        Object[] bindArgs = {
                info.getName(), info.getSize(),
                info.getDesc(), info.getDownUrl(),
                info.getDownloadedTracker(), info.getInstalledTracker(),
                info.getOpenTracker(), info.getClickTracker(),
                info.getDeepLinkTracker(), info.getDeepLinkPath(),
                info.getDownPath(), info.getFileState(),
                info.getExpirationTime(), System.currentTimeMillis(),
                info.getNetType(), info.getETag(),
                info.getTracker("s_download_tracker")
        };
        // Unlike the other writers, this method passes SQL errors on to the caller; the reference
        // count is still released.
        try {
            db.execSQL(sql, bindArgs);
        } finally {
            closeDatabase();
        }
    }

    /**
     * trackerType both selects the field cleared on the task and names the column cleared in the
     * row matched by down_url. A type not in the switch clears no field, and the update still uses
     * that string as a column name.
     */
    public void clearTracker(DownloadTask info, String trackerType) {
        if (info == null) {
            return;
        }
        switch (trackerType) {
            case "click_tracker":
                info.setClickTracker("");
                break;
            case "deep_link_tracker":
                info.setDeepLinkTracker("");
                break;
            case "installed_tracker":
                info.setInstalledTracker("");
                break;
            case "open_tracker":
                info.setOpenTracker("");
                break;
            case "downloaded_tracker":
                info.setDownloadedTracker("");
                break;
            case "s_download_tracker":
                info.setDownloadStartTracker("");
                break;
        }
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(trackerType, "");
            if (!(db instanceof SQLiteDatabase)) {
                db.update("download_info", values, "down_url = ? ", new String[]{info.getDownUrl()});
            } else {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "download_info", values, "down_url = ? ", new String[]{info.getDownUrl()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                closeDatabase();
            }
        }
    }

    public synchronized void recordInstallFailure(String appName, String pkgName) throws Exception {
        SQLiteDatabase db = openDatabase();
        // Increment the stored count for this app, starting from 0 when there is no row yet
        String sql = "REPLACE INTO install_failed_table_name(app_name , app_package_name , count ) VALUES (?,?,"
                + "COALESCE((SELECT count FROM install_failed_table_name WHERE app_name IS ? AND app_package_name IS ?), 0) + 1)";

        // Each name pair is bound twice: once for the new row and once for the lookup. IS also
        // matches NULL with NULL, so failures with a null name still add up. A stored count of 2
        // becomes 3.
        Object[] bindArgs = {
                appName, pkgName, appName, pkgName
        };
        try {
            db.execSQL(sql, bindArgs);
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns an empty string if the query gives no cursor and null if the table is empty.
     * Otherwise it returns a JSON object with an apps array, the summed count and ero_code -10,
     * and it empties the table afterwards.
     */
    public synchronized String popInstallFailures() {
        JSONStringer infosStringer = null;
        Cursor cursor = null;
        SQLiteDatabase db = openDatabase();
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("install_failed_table_name", new String[]{
                    "app_name",
                    "app_package_name",
                    "count"
            }, null, null, null, null, null);
        } else {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "install_failed_table_name", new String[]{
                    "app_name",
                    "app_package_name",
                    "count"
            }, null, null, null, null, null);
        }
        if (cursor == null) {
            return "";
        }
        try {
            if (cursor.moveToFirst()) {
                infosStringer = new JSONStringer();
                infosStringer.object();
                infosStringer.key("apps").array();
                int count = 0;
                do {
                    infosStringer.object().key("app_name").value(cursor.getString(cursor.getColumnIndex("app_name")))
                            .key("app_package_name").value(cursor.getString(cursor.getColumnIndex("app_package_name")))
                            .key("count").value(cursor.getInt(cursor.getColumnIndex("count")))
                            .endObject();
                    // Running total across rows; counts of 2 and 3 give 5.
                    count += cursor.getInt(cursor.getColumnIndex("count"));
                } while (cursor.moveToNext());
                infosStringer.endArray();
                infosStringer.key("count").value(count).key("ero_code").value(-10L);
                infosStringer.endObject();
                // 清空表内容
                if (!(db instanceof SQLiteDatabase)) {
                    db.delete("install_failed_table_name", null, null);
                } else {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "install_failed_table_name", null, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(cursor);
            closeDatabase();
        }
        return infosStringer == null ? null : infosStringer.toString();
    }

    /**
     * The row is removed first; the file at down_path is deleted afterwards, even if the row
     * delete failed.
     */
    public synchronized void deleteDownload(DownloadTask info) {
        if (info == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            db.beginTransaction();
            if (!(db instanceof SQLiteDatabase)) {
                db.delete("download_info", "down_url = ? ", new String[]{info.getDownUrl()});
            } else {
                NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "download_info", "down_url = ? ", new String[]{info.getDownUrl()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                closeDatabase();
            }
        }
        File file = new File(info.getDownPath());
        if (file.exists()) {
            if (file.delete()) {
                Logger2.debug("安装包成功删除");
            } else {
                Logger2.debug("安装包删除失败");
            }
        }
    }

    /**
     * Only changes an existing row matched by down_url; a task that was never saved changes
     * nothing.
     */
    public synchronized void updateDownloadInfo(DownloadTask info) {
        if (info == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // name, desc, down_path, the expiration time and s_download_tracker are not written
            // here; only saveDownload sets them.
            values.put("downloaded_tracker", info.getDownloadedTracker());
            values.put("installed_tracker", info.getInstalledTracker());
            values.put("open_tracker", info.getOpenTracker());
            values.put("deep_link_tracker", info.getDeepLinkTracker());
            values.put("deep_link_path", info.getDeepLinkPath());
            values.put("click_tracker", info.getClickTracker());
            // file_state is written only for states 5 and 6, so any other state set in memory
            // leaves the stored value as it was.
            if (info.getFileState() == 6 || info.getFileState() == 5) {
                values.put("file_state", info.getFileState());
            }
            values.put("e_tag", info.getETag());
            values.put("size", info.getSize());
            values.put("net_type", info.getNetType());
            if (!(db instanceof SQLiteDatabase)) {
                db.update("download_info", values, "down_url = ? ", new String[]{info.getDownUrl()});
            } else {
                NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "download_info", values, "down_url = ? ", new String[]{info.getDownUrl()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                closeDatabase();
            }
        }
    }
}

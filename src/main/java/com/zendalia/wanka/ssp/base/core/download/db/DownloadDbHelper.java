/*
 * Creates and versions the SQLite file that DownloadDatabase uses. It defines two tables:
 * download_info, with one row per download URL, and install_failed_table_name, with one row per
 * app name and package pair and a count that starts at 0. onCreate and onUpgrade repeat the same
 * CREATE statements, so a schema change must be made in both, and any version change discards the
 * stored data.
 */
package com.zendalia.wanka.ssp.base.core.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DownloadDbHelper extends SQLiteOpenHelper {
    DownloadDbHelper(Context context) {
        // Version 3. Raising this number runs onUpgrade, which drops both tables and recreates
        // them, so stored downloads and failure counts are lost.
        super(context, "ssp_download_info.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file is first created; IF NOT EXISTS
        // makes a repeated run harmless.
        if (!(db instanceof SQLiteDatabase)) {
            // The primary key on down_url is what lets REPLACE in saveDownload overwrite a
            // download's row. app_icon, app_version, reserve_1 and reserve_2 are created here, but
            // DownloadDatabase never reads or writes them.
            db.execSQL("CREATE TABLE IF NOT EXISTS download_info ( name TEXT , size INTEGER , desc TEXT , down_url TEXT , downloaded_tracker TEXT , installed_tracker TEXT , app_icon TEXT , app_version TEXT , reserve_1 TEXT , reserve_2 TEXT , open_tracker TEXT , click_tracker TEXT , deep_link_tracker TEXT , deep_link_path TEXT , down_path TEXT , file_state INTEGER , download_expiration_time INTEGER , start_time INTEGER , net_type INTEGER , e_tag TEXT , s_download_tracker TEXT ,PRIMARY KEY(down_url));");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE IF NOT EXISTS download_info ( name TEXT , size INTEGER , desc TEXT , down_url TEXT , downloaded_tracker TEXT , installed_tracker TEXT , app_icon TEXT , app_version TEXT , reserve_1 TEXT , reserve_2 TEXT , open_tracker TEXT , click_tracker TEXT , deep_link_tracker TEXT , deep_link_path TEXT , down_path TEXT , file_state INTEGER , download_expiration_time INTEGER , start_time INTEGER , net_type INTEGER , e_tag TEXT , s_download_tracker TEXT ,PRIMARY KEY(down_url));");
        }
        if (!(db instanceof SQLiteDatabase)) {
            // The composite key makes REPLACE in recordInstallFailure keep one counter per app
            // name and package pair.
            db.execSQL("CREATE TABLE IF NOT EXISTS install_failed_table_name ( app_name TEXT , app_package_name TEXT , count INTEGER DEFAULT 0 , PRIMARY KEY(app_name , app_package_name));");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE IF NOT EXISTS install_failed_table_name ( app_name TEXT , app_package_name TEXT , count INTEGER DEFAULT 0 , PRIMARY KEY(app_name , app_package_name));");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS download_info");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS download_info");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS install_failed_table_name");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS install_failed_table_name");
        }
        // Recreation repeats the onCreate statements and must be kept identical to them, or new
        // installs and upgraded installs would get different schemas.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS download_info ( name TEXT , size INTEGER , desc TEXT , down_url TEXT , downloaded_tracker TEXT , installed_tracker TEXT , app_icon TEXT , app_version TEXT , reserve_1 TEXT , reserve_2 TEXT , open_tracker TEXT , click_tracker TEXT , deep_link_tracker TEXT , deep_link_path TEXT , down_path TEXT , file_state INTEGER , download_expiration_time INTEGER , start_time INTEGER , net_type INTEGER , e_tag TEXT , s_download_tracker TEXT ,PRIMARY KEY(down_url));");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE IF NOT EXISTS download_info ( name TEXT , size INTEGER , desc TEXT , down_url TEXT , downloaded_tracker TEXT , installed_tracker TEXT , app_icon TEXT , app_version TEXT , reserve_1 TEXT , reserve_2 TEXT , open_tracker TEXT , click_tracker TEXT , deep_link_tracker TEXT , deep_link_path TEXT , down_path TEXT , file_state INTEGER , download_expiration_time INTEGER , start_time INTEGER , net_type INTEGER , e_tag TEXT , s_download_tracker TEXT ,PRIMARY KEY(down_url));");
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS install_failed_table_name ( app_name TEXT , app_package_name TEXT , count INTEGER DEFAULT 0 , PRIMARY KEY(app_name , app_package_name));");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE IF NOT EXISTS install_failed_table_name ( app_name TEXT , app_package_name TEXT , count INTEGER DEFAULT 0 , PRIMARY KEY(app_name , app_package_name));");
        }
    }

}

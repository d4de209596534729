package com.zenlalio.android.coolmart.common.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * content://com.zenlalio.android.coolmart.sp 背后的跨进程配置：SharedPrefsClient 的 call
 * 都在本 provider 的进程里读写同一个配置文件。
 */
public class SharedPrefsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (extras == null) {
            return null;
        }
        // The default preferences file, the one PrefUtils keeps, so a key read here is the key
        // PrefUtils wrote.
        SharedPreferences sp = PrefsFactory.getSharedPreferences(getContext(),
                getContext().getPackageName() + "_preferences");
        String key = extras.getString("key");
        Bundle ret = new Bundle();
        if ("get_string".equals(method)) {
            ret.putString("value", sp.getString(key, extras.getString("default_value")));
        } else if ("get_boolean".equals(method)) {
            ret.putBoolean("value", sp.getBoolean(key, extras.getBoolean("default_value")));
        } else if ("put_boolean".equals(method)) {
            sp.edit().putBoolean(key, extras.getBoolean("value")).commit();
        } else if ("put_int".equals(method)) {
            sp.edit().putInt(key, extras.getInt("value")).commit();
        } else if ("put_long".equals(method)) {
            sp.edit().putLong(key, extras.getLong("value")).commit();
        } else {
            return super.call(method, arg, extras);
        }
        return ret;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

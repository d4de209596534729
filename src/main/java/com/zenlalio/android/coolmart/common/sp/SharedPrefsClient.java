/*
 * Reads and writes single preference values through a content provider: each method packs the key
 * plus a value or default into a Bundle, names the operation with a string such as "get_string" or
 * "put_int", and sends it to SP_URI via ContentResolver.call. Getters return the caller's default
 * only when no Bundle comes back, and setters ignore the reply. getSharedPreferences instead hands
 * off to PrefsFactory.
 */
package com.zenlalio.android.coolmart.common.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;

public class SharedPrefsClient {

    /**
     * A separate provider authority; CREATE_URI and CHANGED_URI append "create" and "changed" to
     * it, and none of the three is used by the calls in this class.
     */
    public static final Uri URI = Uri.parse("content://com.zenlalio.android.coolmart.sharedpreferenceprovider");
    public static final Uri CREATE_URI = Uri.withAppendedPath(URI, "create");
    public static final Uri CHANGED_URI = Uri.withAppendedPath(URI, "changed");
    private static final Uri SP_URI = Uri.parse("content://com.zenlalio.android.coolmart.sp");

    public static SharedPreferences getSharedPreferences(@NonNull Context context, String name) {
        return PrefsFactory.getSharedPreferences(context, name);
    }

    public static String getString(Context context, String key, String defaultValue) {
        Bundle arg = new Bundle();
        arg.putString("key", key);
        arg.putString("default_value", defaultValue);
        Bundle ret = context.getContentResolver().call(SP_URI, "get_string", null, arg);
        if (null != ret) {
            // A reply Bundle that lacks "value" gives null here rather than defaultValue.
            return ret.getString("value");
        }
        return defaultValue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        Bundle arg = new Bundle();
        arg.putString("key", key);
        arg.putBoolean("value", value);
        context.getContentResolver().call(SP_URI, "put_boolean", null, arg);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        Bundle arg = new Bundle();
        arg.putString("key", key);
        arg.putBoolean("default_value", defaultValue);
        Bundle ret = context.getContentResolver().call(SP_URI, "get_boolean", null, arg);
        if (null != ret) {
            // Likewise, a reply without "value" gives false, whatever defaultValue was.
            return ret.getBoolean("value");
        }
        return defaultValue;
    }

    public static void putInt(Context context, String key, int value) {
        Bundle arg = new Bundle();
        arg.putString("key", key);
        arg.putInt("value", value);
        context.getContentResolver().call(SP_URI, "put_int", null, arg);
    }

    public static void putLong(Context context, String key, long value) {
        Bundle arg = new Bundle();
        arg.putString("key", key);
        arg.putLong("value", value);
        context.getContentResolver().call(SP_URI, "put_long", null, arg);
    }

}

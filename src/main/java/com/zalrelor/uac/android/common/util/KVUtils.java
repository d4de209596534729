package com.zalrelor.uac.android.common.util;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads and writes the SDK's string-keyed values in intents, bundles and JSON. A missing string reads as "". */
public class KVUtils {
    public static String get(Intent intent, String key) {
        String value = intent == null ? null : intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    public static int getInt(Intent intent, String key, int defValue) {
        return intent == null ? defValue : intent.getIntExtra(key, defValue);
    }

    public static String get(JSONObject json, String key) {
        return json.optString(key, "");
    }

    public static void put(JSONObject json, String key, String value) throws JSONException {
        json.put(key, value);
    }

    public static void put(Bundle bundle, String key, String value) {
        bundle.putString(key, value);
    }

    public static void put(Bundle bundle, String key, int value) {
        bundle.putInt(key, value);
    }

    public static void put(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }

    public static void put(Intent intent, String key, boolean value) {
        intent.putExtra(key, value);
    }

    /** Copies the extra under key (an int, a boolean or a string) from one intent to the other. */
    public static void put(Intent intent, Intent from, String key) {
        Object value = from == null || from.getExtras() == null ? null : from.getExtras().get(key);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value != null) {
            intent.putExtra(key, value.toString());
        }
    }
}

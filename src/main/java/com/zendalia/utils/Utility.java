package com.zendalia.utils;

import android.database.Cursor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Utility {

    /** The reply's body as JSON, an empty object if it is none. */
    public static JSONObject parseHttpResponse2JsonObject(HttpResponse response) {
        try {
            return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The reply's body as text, null if it has none or cannot be read. */
    public static String parseHttpResponse2String(HttpResponse response) {
        return response == null ? null : parseHttpEntry2String(response.getEntity());
    }

    public static String parseHttpEntry2String(HttpEntity entity) {
        try {
            return entity == null ? null : EntityUtils.toString(entity, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void closeSafely(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}

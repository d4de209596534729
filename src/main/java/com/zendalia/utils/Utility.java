package com.zendalia.utils;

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
}

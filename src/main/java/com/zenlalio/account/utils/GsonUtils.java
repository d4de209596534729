package com.zenlalio.account.utils;

import com.google.gson.Gson;

/**
 * JSON to beans and back.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.error("GsonUtils", "fromJson: ", e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

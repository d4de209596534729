package com.miraro.appdata;

import com.google.gson.Gson;

/**
 * 对象转 JSON 文本。
 */
public class JsonUtils {
    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}

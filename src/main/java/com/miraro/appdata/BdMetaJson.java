package com.miraro.appdata;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Turns an app's exposure meta (bdMeta) into the JSON text that reports and downloads carry.
 */
public class BdMetaJson {

    public static String toJson(HashMap<String, String> map) {
        if (map == null) {
            return "";
        }
        return new Gson().toJson(map);
    }
}

package com.miraro.appdata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pre-order (subscribe) events of the subscribe button: "reserve"/"reserve_cancel" clicks and the
 * outcome of each request, sent through StatisticsReporter as event "subscribe" / "subscribe_click".
 */
public class TrackUtils {

    public static void trackEvent(String action, String packageName, String appName, String pid, String versionCode,
                                  String channel, String bdMeta, String source, String position, String extra) {
        StatisticsReporter.send("subscribe", params(action, packageName, appName, pid, versionCode, channel, bdMeta,
                source, position, extra));
    }

    public static void trackClickEvent(String action, String packageName, String appName, String pid, String versionCode,
                                       String channel, String bdMeta, String source, String position, String extra) {
        StatisticsReporter.send("subscribe_click", params(action, packageName, appName, pid, versionCode, channel, bdMeta,
                source, position, extra));
    }

    private static Map<String, String> params(String... values) {
        String[] keys = {"action", "pkg", "appName", "pid", "versionCode", "channel", "bdMeta", "source", "position", "extra"};
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i] == null ? "" : values[i]);
        }
        return map;
    }
}

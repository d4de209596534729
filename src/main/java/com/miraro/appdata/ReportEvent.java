package com.miraro.appdata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A click on an app, sent by ReportSender: the app's id and package, where it was clicked, and extra fields.
 */
public class ReportEvent {
    private final Map<String, String> params = new LinkedHashMap<>();

    ReportEvent(String pid, String packageName, String from) {
        params.put("pid", pid == null ? "" : pid);
        params.put("pkg", packageName == null ? "" : packageName);
        params.put("from", from == null ? "" : from);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public ReportEvent addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }
}

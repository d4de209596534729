package com.miraro.appdata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where a tap leads: the jump type of utils.jump.JumpEnum, its data (an id or a URL), the title, where it
 * came from, and extras handed on to the page as they are.
 */
public class RouteParams {
    private final String type;
    private final String data;
    private final String title;
    private final String from;
    private final Map<String, String> extras = new LinkedHashMap<>();

    RouteParams(String type, String data, String title, String from) {
        this.type = type;
        this.data = data;
        this.title = title;
        this.from = from;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}

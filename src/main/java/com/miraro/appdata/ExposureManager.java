package com.miraro.appdata;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one exposure tracker per key (a page and its list), so a page that comes back finds the items it
 * already reported.
 */
public class ExposureManager {

    private static final ExposureManager INSTANCE = new ExposureManager();

    private final Map<String, ExposureTracker> trackers = new HashMap<>();

    public static ExposureManager getInstance() {
        return INSTANCE;
    }

    /** A tracker of the list's visible items; a key used before gets a fresh tracker on the new list. */
    public synchronized ExposureTracker createTracker(String key, RecyclerView recyclerView) {
        ExposureTracker old = trackers.get(key);
        ExposureTracker tracker = new ExposureTracker(recyclerView, old);
        trackers.put(key, tracker);
        return tracker;
    }
}

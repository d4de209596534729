package com.miraro.appdata;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Clicks and stay durations of the authorization dialog, reported through LoginTracker.
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();
    private final Map<String, Long> startTimes = new HashMap<>();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记录一次点击，并作为停留时长的起点
     */
    public void recordEvent(String page, String action) {
        startTimes.put(page + "/" + action, SystemClock.elapsedRealtime());
        LoginTracker.getInstance().reportPageClick(page, action);
    }

    public void recordDuration(String page, String action) {
        Long start = startTimes.remove(page + "/" + action);
        if (start != null) {
            LoginTracker.getInstance().reportPageView(page, action + "_" + (SystemClock.elapsedRealtime() - start));
        }
    }
}

package com.miraro.appdata;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录被销毁的页面（类名），按销毁顺序保存最近的记录。
 */
public class ActivityRecordManager {
    private static final int MAX_RECORDS = 20;
    private static final ActivityRecordManager sInstance = new ActivityRecordManager();

    private final List<String> destroyed = new ArrayList<>();

    public static ActivityRecordManager getInstance() {
        return sInstance;
    }

    public synchronized void onActivityDestroyed(String activityName) {
        destroyed.add(activityName);
        if (destroyed.size() > MAX_RECORDS) {
            destroyed.remove(0);
        }
    }

    public synchronized List<String> getDestroyedActivities() {
        return new ArrayList<>(destroyed);
    }
}

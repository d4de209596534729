package com.zenlalio.account.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screens currently open.
 */
public class ActivityCollector {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}

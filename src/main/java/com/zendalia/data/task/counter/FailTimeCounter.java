/*
 * Keeps a failure count in the app's default SharedPreferences. incrementFailTime adds one, and
 * takeFailTime returns the count and resets it to zero, so each failure is reported once.
 */
package com.zendalia.data.task.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FailTimeCounter {

    private static String failTimeKey = "fail_time";
    private Context        context    = null;

    public FailTimeCounter(Context context) {
        this.context = context;
    }

    public void incrementFailTime() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // A missing key reads as 0, so the first increment stores 1.
        int failTime = prefs.getInt(failTimeKey, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(failTimeKey, failTime + 1);
        // commit writes synchronously, so the new count is stored before the method returns.
        editor.commit();
    }

    public int takeFailTime() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        int failTime = prefs.getInt(failTimeKey, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(failTimeKey, 0);
        editor.commit();
        return failTime;
    }

}

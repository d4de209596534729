/*
 * Decides when to fetch from the pull client and runs that fetch on the service's executor. The
 * next allowed pull time is kept in the "Pull" shared preferences under "Pull_Time", written by
 * savePullTime and read by pullIfDue.
 */
package com.miraro.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.miraro.sdk.feedback.PullClient;

public final class PullManager {
    SdkMainService service = null;
    PullClient connector = null;

    public PullManager(SdkMainService service) {
        this.service = service;
        this.connector = new PullClient(service.getApplicationContext(), this.service);
    }

    public void pullIfDue() {
        long now = System.currentTimeMillis();
        long lastPullTime = getPullTime(this.service.getApplicationContext());
        // Pulls whenever the stored time is already in the past; with nothing stored the default 0
        // makes the first call always pull.
        if (now - lastPullTime > 0) {
            this.service.getExecutor().submit(new DelayedRunnable() {
                @Override
                public void run() {
                    PullManager.this.connector.pull();
                }
            });
        }
    }

    public static void savePullTime(Context context, long nextPullTimeStamp) {
        SharedPreferences preferences = context.getSharedPreferences("Pull", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("Pull_Time", nextPullTimeStamp);
        // commit writes synchronously, so the value is on disk before this returns.
        editor.commit();
    }

    public static long getPullTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Pull", Context.MODE_PRIVATE);
        return preferences.getLong("Pull_Time", 0L);
    }
}

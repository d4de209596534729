package com.zendalia.data.task.startup;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The day the start time was last sent, so that it goes at most once a day. */
public class DailySendRecord {
    private final SharedPreferences settings;

    public DailySendRecord(Context context) {
        settings = context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public boolean canSendToday() {
        return !today().equals(settings.getString("start_time_sent_day", ""));
    }

    public void markSent() {
        settings.edit().putString("start_time_sent_day", today()).commit();
    }
}

package com.zenlalio.android.app.update.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenlalio.android.app.update.noha.ProcessAppService;

/** The scheduler's alarm: at its time the SDK's service is started with the alarm's action. */
public final class AlarmHelper {

    private AlarmHelper() {
    }

    public static PendingIntent scheduleAlarm(Context context, long triggerTime, String action) {
        Intent intent = new Intent(action).setClass(context, ProcessAppService.class);
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerTime, operation);
        return operation;
    }

    public static void cancelAlarm(Context context, PendingIntent operation) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
    }
}

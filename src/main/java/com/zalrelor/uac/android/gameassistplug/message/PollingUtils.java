package com.zalrelor.uac.android.gameassistplug.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** The repeating alarm that starts a polling service. */
public class PollingUtils {
    /** Cancels the service's alarm and stops the service. */
    public static void stopPollingService(Context context, Intent intent) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.cancel(pending);
        context.stopService(intent);
    }
}

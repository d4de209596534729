package com.zenlalio.android.coolmart.daemon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zenlalio.android.coolmart.R;

/**
 * 守护服务前台通知：Android 8.0 起前台通知必须属于一个通知渠道
 */
public class DaemonNotification {

    static final String CHANNEL_ID = "coolmart_daemon";

    public static Notification build(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return new Notification();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.daemon_channel_name), NotificationManager.IMPORTANCE_MIN));
        return new Notification.Builder(context, CHANNEL_ID).build();
    }
}

package com.tencent.assistant.module.push.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppUpdateCheckEngine;
import com.zenlalio.android.coolmart.R;

import java.util.List;

/**
 * The day's update push: a notification naming the apps the last check found updatable; its time
 * is kept in AppConfig "update_push_show_time_in_mills" (one a day). Nothing is shown without
 * updatable apps.
 */
public class UpdatePushTask implements Runnable {
    static final int NOTIFICATION_ID = 1036;

    @Override
    public void run() {
        List<SimpleAppModel> apps = AppUpdateCheckEngine.getInstance().getUpdatableApps();
        if (apps.isEmpty()) {
            return;
        }
        Context context = AstApp.getInstance();
        StringBuilder names = new StringBuilder();
        for (SimpleAppModel app : apps) {
            names.append(names.length() > 0 ? "、" : "").append(app.appName);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("legacy_update", "应用更新", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "legacy_update");
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(apps.size() + "个应用可更新")
                .setContentText(names)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(NOTIFICATION_ID, builder.build());
        AppConfig.getInstance().set("update_push_show_time_in_mills", Long.valueOf(System.currentTimeMillis()));
    }
}

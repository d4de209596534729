package com.zenlalio.android.coolmart.manage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.Formatter;
import android.view.View;

import com.zenlalio.android.coolmart.R;

/**
 * Tells of available updates in the status bar (tapping opens the update screen) and shows the
 * given badge view, if any.
 */
public class UpdateNotifierImpl extends UpdateNotifier {
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 0x7570;
    private final Context context;

    public UpdateNotifierImpl(Context context) {
        this.context = context;
    }

    /**
     * vName is what can be updated (the number of apps), fileSize their total bytes.
     */
    @Override
    public void show(View iconView, String vName, Long fileSize) {
        if (iconView != null) {
            iconView.post(() -> iconView.setVisibility(View.VISIBLE));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_up_def), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The update screen by name, as AppUpdateActivity.createLaunchIntent builds it.
        Intent intent = new Intent().setClassName(context, "com.zenlalio.android.coolmart.manage.update.AppUpdateActivity");
        intent.putExtra("from", "notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_up_def))
                .setContentText(vName + " " + context.getString(R.string.can_update) + " · " + Formatter.formatFileSize(context, fileSize == null ? 0 : fileSize))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

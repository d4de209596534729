package com.miraro.sdk.xmpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.miraro.log.Logger2;
import com.miraro.sdk.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * Hands a notification from the push server on to the app: acknowledges it, broadcasts it on the app's action
 * (com.android.coolpush.sdk.action.APPID, as the client id is) and shows it in the status bar.
 */
public class IncomingPacketListener implements PacketListener {
    private static final String CHANNEL_ID = "push";
    /** The broadcast's action code for a message; 10002 is the client id (ClientIdBroadcaster). */
    static final int ACTION_MESSAGE = 10001;

    private final XmppManager xmppManager;

    public IncomingPacketListener(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    public void processPacket(Packet packet) {
        if (packet instanceof NotificationPacket) {
            NotificationPacket notification = (NotificationPacket) packet;
            deliver(xmppManager, notification, notification.getId(), notification.getAppId(), notification.getTitle(),
                    notification.getMessage(), notification.getUri());
        }
    }

    static void deliver(XmppManager xmppManager, IQ packet, String id, String appId, String title, String message,
                        String uri) {
        Logger2.info("IncomingPacketListener deliver()-->id:" + id + ", appId:" + appId);
        xmppManager.getConnection().sendPacket(IQ.createResultIQ(packet));
        Context context = xmppManager.getContext();

        Intent broadcast = new Intent("com.android.coolpush.sdk.action." + appId);
        broadcast.putExtra("action", ACTION_MESSAGE);
        broadcast.putExtra("id", id);
        broadcast.putExtra("title", title);
        broadcast.putExtra("message", message);
        broadcast.putExtra("uri", uri);
        context.sendBroadcast(broadcast);

        Intent open = TextUtils.isEmpty(uri)
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (open == null) {
            open = new Intent();
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int notifyId = String.valueOf(id).hashCode();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(PendingIntent.getActivity(context, notifyId, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(notifyId, builder.build());
    }
}

package com.zenlalio.android.coolmart.coolpush;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlalio.android.coolmart.MainActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.PushBean;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;
import com.zenvevo.push.library.client.ThirdPushMsg;

/**
 * Shows a pass-through push (action_push_msg, extra_push_msg, from PelrivexSdkMsgReceiver): its body
 * is a PushBean, shown as a notification with notify_title and notify_des; tapping it opens the
 * app's details when it names a package, else the store. The message id is kept as "push_id" for the
 * launch statistics.
 */
@SuppressWarnings("deprecation")
public class PushService extends IntentService {
    private static final String CHANNEL_ID = "push";

    public PushService() {
        super("CoolMartPushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"action_push_msg".equals(intent.getAction())) {
            return;
        }
        ThirdPushMsg message = (ThirdPushMsg) intent.getSerializableExtra("extra_push_msg");
        PushBean bean;
        try {
            bean = new Gson().fromJson(message.mPassThroughData, PushBean.class);
        } catch (RuntimeException e) {
            bean = null;
        }
        Logger2.log("PushService push " + message.mMsgID + ": " + bean);
        if (bean == null || TextUtils.isEmpty(bean.getNotify_title())) {
            return;
        }
        PrefUtils.init(this);
        PrefUtils.putString("push_id", message.mMsgID);
        show(bean, message.mMsgID == null ? 0 : message.mMsgID.hashCode());
    }

    private void show(PushBean bean, int id) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent open;
        if (!TextUtils.isEmpty(bean.getPackageName())) {
            open = new Intent(this, AppDetailActivity.class);
            open.putExtra("packageName", bean.getPackageName());
            open.putExtra("id", bean.getJump_id());
        } else {
            open = new Intent(this, MainActivity.class);
        }
        open.putExtra("from", "push");
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(bean.getNotify_title())
                .setContentText(bean.getNotify_des())
                .setContentIntent(PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}

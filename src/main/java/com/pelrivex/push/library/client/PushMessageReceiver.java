/*
 * Base receiver that apps extend to get push events: each broadcast is queued with this receiver
 * and PushMessageHandleService is started to process it. The callbacks run later on that service's
 * worker thread, with the service as context; their bodies are empty, so subclasses override only
 * the events they need.
 */
package com.pelrivex.push.library.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvevo.push.library.client.ThirdPushMsg;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("PushS.PushMessageR", ".onReceive()");
        //唤醒服务
        PushMessageHandleService.enqueue(new PushMessageHandleService.PushTask(intent, this));
        // The start intent carries no data; the service reads the queued task instead.
        Intent triggerIntent = new Intent(context, PushMessageHandleService.class);
        context.startService(triggerIntent);
    }

    public void onMessage(Context context, ThirdPushMsg message) {

    }

    public void onNotificationClicked(Context context, int messageId) {

    }

    public void onRegistered(Context context, String regID) {

    }

    public void onCommandError(Context context, int ret, String msg) {

    }

    public void onCommandResult(Context context, String cmd, int ret, String msg, Bundle bundle) {

    }
}

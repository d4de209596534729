/*
 * Bridges push-library callbacks into the app: once registration completes, the device's client id
 * becomes the push alias. Each non-null incoming message is packed into an Intent with action
 * action_push_msg and extra extra_push_msg and handed to PushService through startService, while a
 * null message is only logged.
 */
package com.zenlalio.android.coolmart.coolpush;

import android.content.Context;
import android.content.Intent;

import com.pelrivex.push.library.client.PushMessageReceiver;
import com.zenvevo.push.library.client.PushFacade;
import com.zenvevo.push.library.client.ThirdPushMsg;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.utils.ClientUtils;

public class PelrivexSdkMsgReceiver extends PushMessageReceiver {

    @Override
    public void onRegistered(Context context, String userId) {
        super.onRegistered(context, userId);
        // Runs after the superclass has handled the callback, and hands the client id from
        // ClientUtils to PushFacade.setAlias.
        PushFacade.setAlias(ClientUtils.getInstance(context).getClientId());
    }

    @Override
    public void onMessage(Context context, ThirdPushMsg message) {
        super.onMessage(context, message);
        Logger2.log("PelrivexSdkMsgReceiver.onReceivePassThroughMessage()");

        // The null check keeps an empty extra from reaching PushService; nothing else about the
        // message is checked here.
        if (message != null) {
            Intent intent = new Intent(context, PushService.class);
            intent.setAction("action_push_msg");
            intent.putExtra("extra_push_msg", message);
            context.startService(intent);
        } else
            Logger2.log("PelrivexSdkMsgReceiver.onReceivePassThroughMessage() pushMsg == null");
    }
}

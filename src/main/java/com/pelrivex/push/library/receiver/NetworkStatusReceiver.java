/*
 * Forwards system connectivity-change broadcasts to PushService by starting it with the action
 * ACTION_CONNECTIVITY_CHANGE. Null intents and null actions are logged and ignored, and any other
 * action is dropped without starting the service.
 */
package com.pelrivex.push.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenvevo.push.library.core.util.PushLog;
import com.zenvevo.push.library.service.PushService;

public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            PushLog.i("PushS.NetworkStatusR", ".onReceive() intent is null");
            return;
        }
        String action = intent.getAction();
        if (null == action) {
            PushLog.i("PushS.NetworkStatusR", ".onReceive() action is null");
            return;
        }
        PushLog.d("PushS.NetworkStatusR", "into onReceive action:" + action);
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Intent connectivityIntent = new Intent(context, PushService.class);
            // Only this action is sent; the original broadcast's extras are not copied to the
            // service intent.
            connectivityIntent.setAction("ACTION_CONNECTIVITY_CHANGE");
            context.startService(connectivityIntent);
        }
    }
}

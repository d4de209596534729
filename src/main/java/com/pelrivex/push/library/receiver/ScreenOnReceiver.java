/*
 * Forwards screen-on broadcasts to PushService by starting it with the action ACTION_SCREEN_ON. A
 * null intent is logged as an error, a null action is ignored without logging, and any other
 * action is dropped.
 */
package com.pelrivex.push.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvevo.push.library.core.util.PushLog;
import com.zenvevo.push.library.service.PushService;

@SuppressWarnings({"unused", "DeprecatedIsStillUsed"})
@Deprecated
public class ScreenOnReceiver extends BroadcastReceiver {
    /**
     * Receive intent from system or other app
     *
     * @param context the context the receiver runs in
     * @param intent  broadcast intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            PushLog.e("PushS.ScreenOn", ".onReceive() intent is null");
            return;
        }
        String action = intent.getAction();
        if (null == action) {
            return;
        }
        // Compared with the platform's ACTION_SCREEN_ON, so only that system broadcast starts the
        // service.
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            Intent screenOnIntent = new Intent(context, PushService.class);
            screenOnIntent.setAction("ACTION_SCREEN_ON");
            context.startService(screenOnIntent);
        }
    }
}

package com.zalrelor.uac.android.gameassistplug.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The game assistant's message polling, started by the alarm that PollingUtils cancels. */
public class AssistMsgService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

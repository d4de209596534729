package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The debug broadcast (registered by the action "增加调试广播"): each one received is recorded in DebugDbHelper and
 * its extras are shown.
 */
class DebugBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION = "com.tencent.assistant.action.DEBUG";
    private final DActivity activity;

    DebugBroadcastReceiver(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Map map = new HashMap();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, String.valueOf(extras.get(key)));
            }
        }
        activity.debugDbHelper.put("broadcast_" + System.currentTimeMillis(), map.toString());
        if (activity.adapter != null) {
            activity.adapter.startResultActivity("增加调试广播", map);
        }
    }
}

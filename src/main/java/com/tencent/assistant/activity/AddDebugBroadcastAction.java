package com.tencent.assistant.activity;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

/** A debug screen action: starts listening to the debug broadcast (DebugBroadcastReceiver.ACTION). */
class AddDebugBroadcastAction implements View.OnClickListener {
    private final DActivity activity;

    AddDebugBroadcastAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerReceiver(activity.debugReceiver, new IntentFilter(DebugBroadcastReceiver.ACTION));
        Toast.makeText(activity, "已增加调试广播: " + DebugBroadcastReceiver.ACTION, Toast.LENGTH_SHORT).show();
    }
}

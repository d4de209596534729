package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A screen asked the home for a tab (TAB_ACTION with the tab type): the home shows it. */
class MainTabReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    MainTabReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.handleIntent(intent);
    }
}

package com.tencent.assistant.activity;

import android.view.View;

import java.util.Map;

import qd.tencent.assistant.module.ChannelConfigCallback;
import qd.tencent.assistant.module.ModuleManager;

/** A debug screen action: asks the channel configuration of ModuleManager; DActivity shows the answer. */
class FetchChannelConfigAction implements View.OnClickListener, ChannelConfigCallback {
    private final DActivity activity;

    FetchChannelConfigAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ModuleManager.getInstance().register(this);
        ModuleManager.getInstance().update(true);
    }

    /** Shows this request's answer only: the timer jobs ask the same manager later. */
    @Override
    public void onChannelConfigLoaded(Map map) {
        ModuleManager.getInstance().unregister(this);
        if (activity.adapter != null) {
            activity.onChannelConfigLoaded(map);
        }
    }
}

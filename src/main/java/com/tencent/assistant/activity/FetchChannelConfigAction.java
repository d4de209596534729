package com.tencent.assistant.activity;

import android.view.View;

import qd.tencent.assistant.module.ModuleManager;

/** A debug screen action: asks the channel configuration of ModuleManager; DActivity shows it. */
class FetchChannelConfigAction implements View.OnClickListener {
    private final DActivity activity;

    FetchChannelConfigAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ModuleManager.getInstance().register(activity);
        ModuleManager.getInstance().update(true);
    }
}

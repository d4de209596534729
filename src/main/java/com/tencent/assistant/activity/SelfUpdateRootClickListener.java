package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.manager.SelfUpdateManager;

import qd.tencent.assistant.ChannelUtil;

/** A tap outside the self-update dialog closes a normal update (a remind, like Back); a forced one stays. */
class SelfUpdateRootClickListener implements View.OnClickListener {
    private final SelfUpdateActivity activity;

    SelfUpdateRootClickListener(SelfUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!SelfUpdateManager.getInstance().isForceUpdate()) {
            ChannelUtil.setLastRemindTime(System.currentTimeMillis());
            activity.finish();
        }
    }
}

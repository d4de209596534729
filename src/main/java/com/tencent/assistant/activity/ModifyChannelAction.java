package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.adapter.DebugItem;

/** A debug screen action: sets the channel id ("channel_id") the legacy store reports. */
class ModifyChannelAction implements View.OnClickListener {
    private final DActivity activity;

    ModifyChannelAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String channel = (String) DebugItem.getParams(activity.adapter, this).get("channel_id");
        if (!TextUtils.isEmpty(channel)) {
            ChannelUtil.getPreferences().edit().putString("channel_id", channel).apply();
        }
        Toast.makeText(activity, "渠道号: " + ChannelUtil.getChannelId(), Toast.LENGTH_SHORT).show();
    }
}

package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

/** A debug screen action: turns the debug log record on or off (DebugDbHelper "log_switch"). */
class LogSwitchAction implements View.OnClickListener {
    private final DActivity activity;

    LogSwitchAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean on = !"1".equals(activity.debugDbHelper.get("log_switch", "0"));
        activity.debugDbHelper.put("log_switch", on ? "1" : "0");
        Toast.makeText(activity, on ? "写日志: 开" : "写日志: 关", Toast.LENGTH_SHORT).show();
    }
}

package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.AppConfig;

/** A debug screen action: forgets when the update and operations pushes were shown, so they may show again today. */
class ClearPushRecordsAction implements View.OnClickListener {
    private final DActivity activity;

    ClearPushRecordsAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.getInstance().set("update_push_show_time_in_mills", Long.valueOf(0L));
        AppConfig.getInstance().set("op_push_show_time_in_mills", Long.valueOf(0L));
        Toast.makeText(activity, "已清除", Toast.LENGTH_SHORT).show();
    }
}

package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.module.AppUpdateCheckEngine;
import com.tencent.assistant.module.push.task.UpdatePushTask;

/** A debug screen action: runs the update push now: a notification of the apps the last update check found. */
class FetchRecommendPushAction implements View.OnClickListener {
    private final DActivity activity;

    FetchRecommendPushAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new UpdatePushTask().run();
        Toast.makeText(activity, "可更新应用: " + AppUpdateCheckEngine.getInstance().getUpdatableApps().size(), Toast.LENGTH_SHORT).show();
    }
}

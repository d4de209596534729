package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppUpdateCheckEngine;

import java.util.HashMap;
import java.util.Map;

/** A debug screen action: shows the update push's cached apps and when it was shown last. */
class ReadCachedPushAction implements View.OnClickListener {
    private final DActivity activity;

    ReadCachedPushAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map map = new HashMap();
        for (SimpleAppModel app : AppUpdateCheckEngine.getInstance().getUpdatableApps()) {
            map.put(app.packageName, app.appName + " " + app.versionName);
        }
        map.put("update_push_show_time_in_mills", "" + AppConfig.getInstance().getLong("update_push_show_time_in_mills", 0L));
        activity.adapter.startResultActivity(activity.readCachePushLabel, map);
    }
}

package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.OpPushManager;

import java.util.HashMap;
import java.util.Map;

/** A debug screen action: shows when the operations (activity) push was shown last and whether one may be shown today. */
class ViewActivityCacheAction implements View.OnClickListener {
    private final DActivity activity;

    ViewActivityCacheAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map map = new HashMap();
        map.put("op_push_show_time_in_mills", "" + AppConfig.getInstance().getLong("op_push_show_time_in_mills", 0L));
        map.put("canShowOpPush", "" + OpPushManager.canShowOpPush());
        activity.adapter.startResultActivity(activity.viewCacheLabel, map);
    }
}

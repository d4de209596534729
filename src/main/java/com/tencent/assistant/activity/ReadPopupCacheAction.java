package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.manager.SelfUpdateManager;

import java.util.HashMap;
import java.util.Map;

/** A debug screen action: shows the self-update popup's cached answer. */
class ReadPopupCacheAction implements View.OnClickListener {
    private final DActivity activity;

    ReadPopupCacheAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map map = new HashMap();
        SelfUpdateManager.SelfUpdateInfo info = SelfUpdateManager.getInstance().getUpdateInfo();
        if (info != null) {
            map.put("version", info.versionName + " (" + info.versionCode + ")");
            map.put("updateType", "" + info.updateType);
            map.put("description", "" + info.description);
        }
        activity.adapter.startResultActivity(activity.readPopupCacheLabel, map);
    }
}

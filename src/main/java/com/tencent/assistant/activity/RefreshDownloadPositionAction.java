package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;

import java.util.HashMap;
import java.util.Map;

/** A debug screen action: shows where each download task's file is. */
class RefreshDownloadPositionAction implements View.OnClickListener {
    private final DActivity activity;

    RefreshDownloadPositionAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map map = new HashMap();
        for (DownloadTask2 task : DownloadManager2.getInstance().getDownloadTasks()) {
            map.put(task.getDownloadKey(), "" + task.getFilePath());
        }
        activity.adapter.startResultActivity(activity.refreshDownloadPosLabel, map);
    }
}

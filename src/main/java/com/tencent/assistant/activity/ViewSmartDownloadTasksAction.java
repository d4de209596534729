package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;

import java.util.HashMap;
import java.util.Map;

/** A debug screen action: shows the smart download tasks, each with its downloads' states. */
class ViewSmartDownloadTasksAction implements View.OnClickListener {
    private final DActivity activity;

    ViewSmartDownloadTasksAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map map = new HashMap();
        for (String pkg : activity.dbHelper.getTasks()) {
            StringBuilder states = new StringBuilder();
            for (DownloadTask2 task : DownloadManager2.getInstance().getDownloadInfos(pkg)) {
                states.append(task.versionCode).append('/').append(task.getStatus()).append(' ');
            }
            map.put(pkg, states.length() == 0 ? "无下载" : states.toString());
        }
        activity.adapter.startResultActivity(activity.viewSmartTaskLabel, map);
    }
}

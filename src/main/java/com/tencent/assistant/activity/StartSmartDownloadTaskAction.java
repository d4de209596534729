package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;

/** A debug screen action: starts (or continues) the downloads of the smart download tasks' packages that have one. */
class StartSmartDownloadTaskAction implements View.OnClickListener {
    private final DActivity activity;

    StartSmartDownloadTaskAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int started = 0;
        for (String pkg : activity.dbHelper.getTasks()) {
            for (DownloadTask2 task : DownloadManager2.getInstance().getDownloadInfos(pkg)) {
                if (!task.isApkReady()) {
                    DownloadManager2.getInstance().start(task);
                    started++;
                }
            }
        }
        Toast.makeText(activity, "开始下载: " + started, Toast.LENGTH_SHORT).show();
    }
}

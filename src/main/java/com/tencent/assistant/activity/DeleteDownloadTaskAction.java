package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;

import java.util.List;

/** A debug screen action: deletes every download task of the legacy store with its file. */
class DeleteDownloadTaskAction implements View.OnClickListener {
    private final DActivity activity;

    DeleteDownloadTaskAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<DownloadTask2> tasks = DownloadManager2.getInstance().getDownloadTasks();
        for (DownloadTask2 task : tasks) {
            DownloadManager2.getInstance().deleteDownload(task.downloadTicket, true);
        }
        Toast.makeText(activity, "已删除下载任务: " + tasks.size(), Toast.LENGTH_SHORT).show();
    }
}

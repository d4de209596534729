package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.DownloadManager2;

/** A debug screen action: drops the smart download tasks of packages already installed, with their downloads and APK files. */
class DeleteInvalidSmartDownloadTasksAction implements View.OnClickListener {
    private final DActivity activity;

    DeleteInvalidSmartDownloadTasksAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int deleted = 0;
        for (String pkg : activity.dbHelper.getTasks()) {
            if (LocalResManager.getInstance().getInstalledApkInfo(pkg) != null) {
                for (DownloadTask2 task : DownloadManager2.getInstance().getDownloadInfos(pkg)) {
                    DownloadManager2.getInstance().deleteDownload(task.downloadTicket, true);
                }
                deleted += activity.dbHelper.deleteTask(pkg);
            }
        }
        Toast.makeText(activity, "已删除: " + deleted, Toast.LENGTH_SHORT).show();
    }
}

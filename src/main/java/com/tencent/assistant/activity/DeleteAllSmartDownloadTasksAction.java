package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

/** A debug screen action: drops every smart download task. */
class DeleteAllSmartDownloadTasksAction implements View.OnClickListener {
    private final DActivity activity;

    DeleteAllSmartDownloadTasksAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "已删除: " + activity.dbHelper.deleteAll(), Toast.LENGTH_SHORT).show();
    }
}

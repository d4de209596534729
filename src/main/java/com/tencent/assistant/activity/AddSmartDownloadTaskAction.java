package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

import qd.tencent.assistant.adapter.DebugItem;

/** A debug screen action: adds the typed package ("pkgName") to the smart download tasks. */
class AddSmartDownloadTaskAction implements View.OnClickListener {
    private final DActivity activity;

    AddSmartDownloadTaskAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pkg = (String) DebugItem.getParams(activity.adapter, this).get("pkgName");
        if (TextUtils.isEmpty(pkg)) {
            Toast.makeText(activity, "请输入包名", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.dbHelper.addTask(pkg);
        Toast.makeText(activity, "已添加: " + pkg, Toast.LENGTH_SHORT).show();
    }
}

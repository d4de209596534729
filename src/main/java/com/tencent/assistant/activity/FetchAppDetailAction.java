package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

import qd.tencent.assistant.adapter.DebugItem;

/** A debug screen action: asks AppDetailEngine for the typed package's detail; DActivity shows the answer. */
class FetchAppDetailAction implements View.OnClickListener {
    private final DActivity activity;

    FetchAppDetailAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SimpleAppModel app = new SimpleAppModel();
        app.packageName = (String) DebugItem.getParams(activity.adapter, this).get("package_name");
        int requestId = activity.smartTaskHelper.requestDetail(app, (byte) 0).requestId;
        activity.pageDataMap.put(requestId, app.packageName);
    }
}

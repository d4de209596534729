package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import qd.tencent.assistant.adapter.DebugItem;

/** A debug screen action: opens the detail page of the typed package ("detail_page"). */
class JumpAppDetailAction implements View.OnClickListener {
    private final DActivity activity;

    JumpAppDetailAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("com.tencent.assistant.PACKAGE_NAME", (String) DebugItem.getParams(activity.adapter, this).get("detail_page"));
        activity.startActivity(intent);
    }
}

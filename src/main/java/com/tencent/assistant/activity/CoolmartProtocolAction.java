package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmart.ProtocolActivity;

/** A debug screen action: opens the store's agreement gate (ProtocolActivity). */
class CoolmartProtocolAction implements View.OnClickListener {
    private final DActivity activity;

    CoolmartProtocolAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ProtocolActivity.class));
    }
}

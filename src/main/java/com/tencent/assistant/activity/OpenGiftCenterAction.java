package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmart.gift.Datail.ActivityListActivity;

/** A debug screen action: opens the store's gift and activity list. */
class OpenGiftCenterAction implements View.OnClickListener {
    private final DActivity activity;

    OpenGiftCenterAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityListActivity.class).putExtra("title", "礼包中心"));
    }
}

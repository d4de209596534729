package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmart.giftdetail.GiftDetailPageActivity;

/** A debug screen action: opens the store's gift page. */
class OpenGiftPageAction implements View.OnClickListener {
    private final DActivity activity;

    OpenGiftPageAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GiftDetailPageActivity.class));
    }
}

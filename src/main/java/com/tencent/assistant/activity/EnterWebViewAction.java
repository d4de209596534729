package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmart.WebViewActivity;

/** A debug screen action: opens the store's web page screen on the legacy store's policy page. */
class EnterWebViewAction implements View.OnClickListener {
    private final DActivity activity;

    EnterWebViewAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", PolicyClickListener.POLICY_URL));
    }
}

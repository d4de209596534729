package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmart.WebViewActivity;

/** A debug screen action: opens the store's user agreement in the web page screen. */
class OpenActivityTestPageAction implements View.OnClickListener {
    private final DActivity activity;

    OpenActivityTestPageAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", "https://static.appmarket.example/help/agreement.html"));
    }
}

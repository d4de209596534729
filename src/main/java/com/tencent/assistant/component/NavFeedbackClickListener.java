package com.tencent.assistant.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.assistant.AppConfig;

/** Feedback in the title bar opens the FAQ page. */
class NavFeedbackClickListener implements View.OnClickListener {
    private final SecondNavigationTitleView view;

    NavFeedbackClickListener(SecondNavigationTitleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String url = AppConfig.getInstance().getString("channel_key_faq_lite_url", "http://dl.faq.example/webapp_dloader/faq_lite.html");
        this.view.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

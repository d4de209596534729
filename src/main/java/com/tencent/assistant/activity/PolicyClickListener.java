package com.tencent.assistant.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The About page's policy link: the store's privacy policy page. */
class PolicyClickListener implements View.OnClickListener {
    static final String POLICY_URL = "https://static.appmarket.example/help/privacy_policy.html";
    private final AboutActivity activity;

    PolicyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY_URL)));
        } catch (ActivityNotFoundException e) {
            // no browser: the link does nothing
        }
    }
}

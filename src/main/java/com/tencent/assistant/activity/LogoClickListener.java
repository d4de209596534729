package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.Global;

/** The About logo: when the server says this version is too old, its words are shown again. */
class LogoClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    LogoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(Global.getLowVersionTips())) {
            activity.showLowVersionDialog();
        }
    }
}

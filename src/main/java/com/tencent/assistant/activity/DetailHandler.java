package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The detail screen's handler: message 1 (sent on pause) marks the detail tab to be measured again on resume. */
class DetailHandler extends Handler {
    private final AppDetailActivity activity;

    DetailHandler(AppDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.needsLayout = true;
        }
    }
}

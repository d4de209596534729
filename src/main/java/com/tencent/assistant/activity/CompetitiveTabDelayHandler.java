package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0, sent 800 ms after the activity icon is drawn: the activity's popup opens next to it. */
class CompetitiveTabDelayHandler extends Handler {
    private final CompetitiveTabActivity activity;

    CompetitiveTabDelayHandler(CompetitiveTabActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !this.activity.isFinishing()) {
            this.activity.showPopup(this.activity.activityInfo);
        }
    }
}

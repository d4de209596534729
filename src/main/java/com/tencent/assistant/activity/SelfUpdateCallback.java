package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/** The search page's handler: the delayed match request for the text in the field. */
class SelfUpdateCallback extends Handler {
    private final AppSearchActivity activity;

    SelfUpdateCallback(AppSearchActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == this.activity.searchMessageId) {
            String keyword = this.activity.getSearchKeyword().trim();
            if (!TextUtils.isEmpty(keyword) && !this.activity.isSearching) {
                this.activity.listDataModule.loadMatches(keyword);
            }
        }
    }
}

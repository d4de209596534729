package com.tencent.assistant.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The search field's text: emptied, the results go and the hot words come back; typed, the
 * matches are asked 300 ms after the last key. Text the screen sets itself for a search is left.
 */
class SelfDownloadListener implements TextWatcher {
    private final AppSearchActivity activity;

    SelfDownloadListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.activity.isSearching || this.activity.handler == null) {
            return;
        }
        this.activity.handler.removeMessages(this.activity.searchMessageId);
        if (TextUtils.isEmpty(s.toString().trim())) {
            this.activity.listDataModule.cancel();
            this.activity.resetSearchState();
            this.activity.dataManager.loadHotWords();
        } else {
            this.activity.handler.sendEmptyMessageDelayed(this.activity.searchMessageId, 300);
        }
    }
}

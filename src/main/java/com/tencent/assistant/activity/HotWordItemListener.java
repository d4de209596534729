package com.tencent.assistant.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** "Change batch": the hot words shown move on to the next ten of the loaded ones, round again at the end. */
class HotWordItemListener implements View.OnClickListener {
    private static final int BATCH = 10;
    private final AppSearchActivity activity;
    private int start = 0;

    HotWordItemListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List words = this.activity.dataManager.getHotWords();
        if (words.size() <= BATCH) {
            return;
        }
        this.start = this.start + BATCH < words.size() ? this.start + BATCH : 0;
        this.activity.hotWordsView.bindHotWords(new ArrayList(words.subList(this.start, Math.min(words.size(), this.start + BATCH))));
    }
}

package com.tencent.assistant.activity;

import android.view.View;

/** "Look up": searches what is typed, or the word behind the hint. */
class HotWordSearchListener implements View.OnClickListener {
    private final AppSearchActivity activity;

    HotWordSearchListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TitleActionListener.search(this.activity, this.activity.getSearchKeyword());
    }
}

package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.protocol.jce.AppHotWord;
import com.zenlalio.android.coolmart.R;

/** A hot word (kept in its slot's change_batch_tv tag) is searched. */
class HotWordClickListener implements View.OnClickListener {
    private final AppSearchActivity activity;

    HotWordClickListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object word = v.getTag(R.id.change_batch_tv);
        if (word instanceof AppHotWord) {
            TitleActionListener.search(this.activity, ((AppHotWord) word).getWord());
        }
    }
}

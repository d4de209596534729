package com.tencent.assistant.activity;

import android.view.View;

/** A click on a tab (its tag is its index) of a tabbed game screen makes that tab current. */
class TabSelectListener implements View.OnClickListener {
    private final GameTabListBaseActivity activity;

    TabSelectListener(GameTabListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            activity.selectTab((Integer) v.getTag());
        }
    }
}

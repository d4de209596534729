package com.tencent.assistant.activity;

import android.view.View;

/** A tab of the detail screen's tab row shows its page (the tab's tag is its index). */
class TabClickListener implements View.OnClickListener {
    private final AppDetailActivity activity;

    TabClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer && this.activity.viewPager != null) {
            this.activity.viewPager.setCurrentItem((Integer) v.getTag());
        }
    }
}

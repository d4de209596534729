package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

/** The pager listener of a tabbed game screen: a swipe to a page makes its tab current; untargeted updates go to the screen. */
class TabPageScrollListener extends ViewPageScrollListener {
    private final GameTabListBaseActivity activity;

    TabPageScrollListener(GameTabListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    protected void handleMessage(ViewInvalidateMessage msg) {
        activity.onInvalidate(msg);
    }
}

package com.tencent.assistant.activity;

import android.app.Activity;

import com.tencent.assistant.component.BottomTabHost;

/** Another tab shown (tab1 to tab4): the home keeps its index and the tab's page view is reported. */
class MainTabChangeListener implements BottomTabHost.OnTabChangeListener {
    private final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tag, String previousTag) {
        if (tag == null || !tag.startsWith("tab")) {
            return;
        }
        this.activity.currentTabIndex = Integer.parseInt(tag.substring(3)) - 1;
        Activity tab = this.activity.getLocalActivityManager().getActivity(tag);
        if (tab instanceof BaseActivity) {
            ((BaseActivity) tab).reportPageView();
        }
    }

    @Override
    public void onTabReselected(String tag, String reselectedTag) {
    }
}

package com.tencent.assistant.component;

import android.view.View;

/** A tapped indicator shows its tab; tapping the shown one tells the host's listener it was reselected. */
class TabSelectionHandler implements BottomTabWidget.OnTabSelectionChanged {
    private final BottomTabHost host;

    TabSelectionHandler(BottomTabHost host) {
        this.host = host;
    }

    @Override
    public void onTabSelectionChanged(int index, boolean clicked) {
        if (index == this.host.currentTab) {
            this.host.notifyTabReselected(index);
            return;
        }
        this.host.setCurrentTab(index);
        if (clicked) {
            this.host.tabContent.requestFocus(View.FOCUS_FORWARD);
        }
    }
}

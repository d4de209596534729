package com.tencent.assistant.activity;

/** Switches a tabbed game screen to a tab: its page in the pager and its tab in the row. */
public class TabSwitcher {
    private final GameTabListBaseActivity activity;

    TabSwitcher(GameTabListBaseActivity activity) {
        this.activity = activity;
    }

    public void setCurrentTab(int index) {
        activity.selectTab(index);
    }
}

package com.tencent.assistant.activity;

import android.app.ActivityGroup;
import android.os.Bundle;

import com.tencent.assistant.component.BottomTabHost;
import com.tencent.assistant.component.BottomTabWidget;
import com.zenlalio.android.coolmart.R;

/**
 * A screen of bottom tabs: each tab's activity runs inside this one (its LocalActivityManager)
 * and shows above the row of indicators.
 */
public class BottomTabActivity extends ActivityGroup {
    private BottomTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_tab_activity);
        this.tabHost = (BottomTabHost) findViewById(R.id.tab_host);
        this.tabHost.setupWithActivityManager(getLocalActivityManager());
    }

    public BottomTabHost getBottomTabHost() {
        return this.tabHost;
    }

    public BottomTabWidget getBottomTabWidget() {
        return this.tabHost.getTabWidget();
    }
}

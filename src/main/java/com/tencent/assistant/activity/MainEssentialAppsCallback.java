package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalResManager;

import qd.tencent.assistant.module.GetEssentialAppsCallback;

/** The new user's essential apps are known: the home offers those not installed. */
class MainEssentialAppsCallback implements GetEssentialAppsCallback {
    private final MainActivity activity;

    MainEssentialAppsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEssentialAppsLoaded() {
        this.activity.showEssentialApps(LocalResManager.getInstance().getInstalledApps());
    }
}

package com.tencent.assistant.activity;

import com.tencent.assistant.manager.SelfUpdateManager;

import qd.tencent.assistant.ChannelUtil;

/** The background check after the home is up: a newer version of the store, when the channel lets it use the network. */
class MainBackgroundCheckTask implements Runnable {
    private final MainActivity activity;

    MainBackgroundCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ChannelUtil.canConnectNetworkBackground() && this.activity.isNormalChannel()) {
            SelfUpdateManager.getInstance().startCheck(false);
        }
    }
}

package com.tencent.assistant.activity.item;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The game banner's auto-scroll tick (message 888): the next picture, then the next tick 5 s later. */
class BannerHandler extends Handler {
    private final GamePageBanner banner;

    BannerHandler(GamePageBanner banner) {
        super(Looper.getMainLooper());
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 888 || !banner.autoScrolling || banner.scrollLayout == null) {
            return;
        }
        banner.scrollLayout.showNextScreen();
        sendEmptyMessageDelayed(888, 5000L);
    }
}

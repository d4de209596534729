package com.tencent.assistant.activity.item;

import qd.tencent.assistant.smartcard.component.HorizonScrollLayout;

/** The game banner's dots follow the picture shown. */
class BannerScrollCallback implements HorizonScrollLayout.OnPageChangeListener {
    private final GamePageBanner banner;

    BannerScrollCallback(GamePageBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageChanged(int page) {
        banner.updatePoints(page);
    }
}

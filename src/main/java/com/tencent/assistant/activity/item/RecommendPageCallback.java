package com.tencent.assistant.activity.item;

import android.view.View;

import com.tencent.assistant.activity.model.callback.RecommendCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;

import java.util.List;

/** The recommend page's banner: shows the game ads that came, hidden when there are none. */
class RecommendPageCallback implements RecommendCallback {
    private final GameRecommandListPage page;

    RecommendPageCallback(GameRecommandListPage page) {
        this.page = page;
    }

    @Override
    public void onAdListLoaded(int errorCode, List<GameAdInfo> ads) {
        if (errorCode != 0) {
            return;
        }
        page.bannerItem.setItems(ads);
        page.bannerItem.setVisibility(ads != null && !ads.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

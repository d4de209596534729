package com.tencent.assistant.activity.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.model.callback.RecommendCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdLocationInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameAdLocationRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameAdLocationResponse;
import com.tencent.assistant.module.BaseEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The game page's ads for the recommend page's banner: the first banner place of GetGameAdLocationRequest, asked
 * for again at each refresh.
 */
public class RecommendDataProvider extends BaseEngine<RecommendCallback> {

    public void refresh() {
        send(new GetGameAdLocationRequest());
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        List<GameAdLocationInfo> locations = ((GetGameAdLocationResponse) response).locations;
        List<GameAdInfo> ads = new ArrayList<GameAdInfo>();
        if (locations != null && !locations.isEmpty() && locations.get(0).ads != null) {
            ads.addAll(locations.get(0).ads);
        }
        for (RecommendCallback callback : callbackList()) {
            callback.onAdListLoaded(0, ads);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (RecommendCallback callback : callbackList()) {
            callback.onAdListLoaded(errorCode, null);
        }
    }
}

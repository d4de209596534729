package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.engine.callback.GameBannerCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameAdLocationRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameAdLocationResponse;
import com.tencent.assistant.module.BaseEngine;

import java.util.ArrayList;

/** Asks the store for the game pages' banner places with their ads (GetGameAdLocationRequest). */
public class GameBannerEngine extends BaseEngine<GameBannerCallback> {

    public int getGameAdLocations() {
        return send(new GetGameAdLocationRequest());
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        ArrayList locations = ((GetGameAdLocationResponse) response).locations;
        for (GameBannerCallback callback : callbackList()) {
            callback.onGameAdLocationsLoaded(seq, 0, locations == null ? new ArrayList() : locations);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (GameBannerCallback callback : callbackList()) {
            callback.onGameAdLocationsLoaded(seq, errorCode, new ArrayList());
        }
    }
}

package com.tencent.assistant.activity.model.callback;

import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;

import java.util.List;

/** Told the game area's ads (RecommendDataProvider): errorCode 0 with the ads, or the request's error code. */
public interface RecommendCallback {
    void onAdListLoaded(int errorCode, List<GameAdInfo> ads);
}

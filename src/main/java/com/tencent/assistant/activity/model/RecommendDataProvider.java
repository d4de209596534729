package com.tencent.assistant.activity.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.model.callback.RecommendCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmd;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetGameListRequest;
import com.tencent.assistant.protocol.jce.GetGameListResponse;

import java.util.ArrayList;
import java.util.List;

/** The game area's ads (GameCmd.AD_INFO), asked for again at each refresh, for the recommend page's banner. */
public class RecommendDataProvider extends BaseEngine<RecommendCallback> {

    public void refresh() {
        GetGameListRequest request = new GetGameListRequest();
        request.cmd = GameCmd.AD_INFO.value();
        request.pageNo = 1;
        send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        List<GameAdInfo> ads = ((GetGameListResponse) response).adList;
        for (RecommendCallback callback : callbackList()) {
            callback.onAdListLoaded(0, ads == null ? new ArrayList<GameAdInfo>() : ads);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (RecommendCallback callback : callbackList()) {
            callback.onAdListLoaded(errorCode, null);
        }
    }
}

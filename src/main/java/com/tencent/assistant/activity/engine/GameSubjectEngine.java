package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.engine.callback.GameSubjectCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameSubjectRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameSubjectResponse;
import com.tencent.assistant.module.BaseEngine;

import java.util.List;

/** Asks the store for the game subjects (GetGameSubjectRequest); a failed request hands on the last ones answered. */
public class GameSubjectEngine extends BaseEngine<GameSubjectCallback> {
    private List cached;
    private int cachedTotal;

    public int getGameSubjects() {
        return send(new GetGameSubjectRequest());
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetGameSubjectResponse rsp = (GetGameSubjectResponse) response;
        cached = rsp.subjects;
        cachedTotal = rsp.total;
        for (GameSubjectCallback callback : callbackList()) {
            callback.onGameSubjectsLoaded(rsp.total, seq, false, rsp.subjects);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (GameSubjectCallback callback : callbackList()) {
            callback.onGameSubjectsLoaded(cachedTotal, seq, cached != null, cached);
        }
    }
}

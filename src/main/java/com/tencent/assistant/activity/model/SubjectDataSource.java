package com.tencent.assistant.activity.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.model.listener.SubjectListener;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameSubjectRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameSubjectResponse;
import com.tencent.assistant.module.BaseEngine;

import java.util.ArrayList;

/** The game subject categories (GetGameSubjectRequest), all in one answer: there is no further page. */
public class SubjectDataSource extends BaseEngine<SubjectListener> implements ListDataSource<SubjectListener> {
    private boolean loaded = false;

    @Override
    public void registerListener(SubjectListener listener) {
        register(listener);
    }

    @Override
    public void unregisterListener(SubjectListener listener) {
        unregister(listener);
    }

    @Override
    public void loadData() {
        send(new GetGameSubjectRequest());
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void reloadData() {
        loadData();
    }

    @Override
    public boolean hasMoreData() {
        return !this.loaded;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetGameSubjectResponse rsp = (GetGameSubjectResponse) response;
        this.loaded = true;
        for (SubjectListener listener : callbackList()) {
            listener.onSubjectLoaded(0, true, rsp.subjects == null ? new ArrayList<GameSubjectItemInfo>() : rsp.subjects);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (SubjectListener listener : callbackList()) {
            listener.onSubjectLoaded(errorCode, true, null);
        }
    }
}

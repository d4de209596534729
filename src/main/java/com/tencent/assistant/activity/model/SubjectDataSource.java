package com.tencent.assistant.activity.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.model.listener.SubjectListener;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmd;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetGameListRequest;
import com.tencent.assistant.protocol.jce.GetGameListResponse;
import com.tencent.assistant.protocol.jce.SubjectCard;

import java.util.ArrayList;

/** The game area's subject categories (GameCmd.SUBJECT_AREA_INFO), asked for page by page. */
public class SubjectDataSource extends BaseEngine<SubjectListener> implements ListDataSource<SubjectListener> {
    private int pageNo = 0;
    private int totalPages = 1;
    private boolean loading = false;
    private GetGameListRequest lastRequest;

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
        request(1);
    }

    @Override
    public void loadMore() {
        if (!this.loading && this.pageNo > 0 && hasMoreData()) {
            request(this.pageNo + 1);
        }
    }

    @Override
    public void reloadData() {
        if (this.lastRequest == null) {
            loadData();
        } else {
            this.loading = true;
            send(this.lastRequest);
        }
    }

    @Override
    public boolean hasMoreData() {
        return this.pageNo < this.totalPages;
    }

    private void request(int page) {
        GetGameListRequest request = new GetGameListRequest();
        request.cmd = GameCmd.SUBJECT_AREA_INFO.value();
        request.pageNo = page;
        this.lastRequest = request;
        this.loading = true;
        send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetGameListResponse rsp = (GetGameListResponse) response;
        this.loading = false;
        this.pageNo = ((GetGameListRequest) request).pageNo;
        this.totalPages = rsp.totalPages;
        for (SubjectListener listener : callbackList()) {
            listener.onSubjectLoaded(0, this.pageNo <= 1, rsp.subjectList == null ? new ArrayList<SubjectCard>() : rsp.subjectList);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        this.loading = false;
        for (SubjectListener listener : callbackList()) {
            listener.onSubjectLoaded(errorCode, ((GetGameListRequest) request).pageNo <= 1, null);
        }
    }
}

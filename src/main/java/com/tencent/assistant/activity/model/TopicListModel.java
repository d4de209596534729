package com.tencent.assistant.activity.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.model.callback.ApplistCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmd;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetGameListRequest;
import com.tencent.assistant.protocol.jce.GetGameListResponse;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;

import java.util.ArrayList;
import java.util.List;

/** The apps of one game topic, asked for page by page with GetGameListRequest under the topic's GameCmd. */
public class TopicListModel extends BaseEngine<ApplistCallback> {
    private final GameCmd cmd;
    private int pageNo = 0;
    private int totalPages = 1;
    private boolean loading = false;
    private GetGameListRequest lastRequest;

    public TopicListModel(GameCmd cmd) {
        this.cmd = cmd;
    }

    public void loadData() {
        request(1);
    }

    /** The next page, when the last one came and there is one. */
    public void loadNextPage() {
        if (!this.loading && this.pageNo > 0 && hasMoreData()) {
            request(this.pageNo + 1);
        }
    }

    public void reloadData() {
        if (this.lastRequest == null) {
            loadData();
        } else {
            this.loading = true;
            send(this.lastRequest);
        }
    }

    public boolean hasMoreData() {
        return this.pageNo < this.totalPages;
    }

    private void request(int page) {
        GetGameListRequest request = new GetGameListRequest();
        request.cmd = this.cmd.value();
        request.pageNo = page;
        this.lastRequest = request;
        this.loading = true;
        send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetGameListResponse rsp = (GetGameListResponse) response;
        List<SimpleAppModel> apps = new ArrayList<>();
        if (rsp.gameList != null) {
            for (SimpleAppInfo info : rsp.gameList) {
                apps.add(new SimpleAppModel(info));
            }
        }
        this.loading = false;
        this.pageNo = ((GetGameListRequest) request).pageNo;
        this.totalPages = rsp.totalPages;
        for (ApplistCallback callback : callbackList()) {
            callback.onAppListLoaded(seq, 0, this.pageNo <= 1, apps);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        this.loading = false;
        for (ApplistCallback callback : callbackList()) {
            callback.onAppListLoaded(seq, errorCode, ((GetGameListRequest) request).pageNo <= 1, null);
        }
    }
}

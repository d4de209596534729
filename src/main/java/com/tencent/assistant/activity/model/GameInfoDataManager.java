package com.tencent.assistant.activity.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.model.listener.DataChangeListener;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmd;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetGameListRequest;
import com.tencent.assistant.protocol.jce.GetGameListResponse;

import java.util.ArrayList;
import java.util.List;

/** The game news of the information area (GameCmd.INFORMATION_AREA_INFO), asked for page by page and kept in order. */
public class GameInfoDataManager extends BaseEngine<DataChangeListener> {
    private final List<GameInformation> infos = new ArrayList<GameInformation>();
    private int pageNo = 0;
    private int totalPages = 1;
    private boolean loading = false;

    public void registerListener(DataChangeListener listener) {
        register(listener);
    }

    public void unregisterListener(DataChangeListener listener) {
        unregister(listener);
    }

    public List<GameInformation> getInfos() {
        return this.infos;
    }

    public void loadData() {
        request(1);
    }

    /** Asks for the next page, while there is one and none is on its way. */
    public void loadMore() {
        if (!this.loading && this.pageNo > 0 && this.pageNo < this.totalPages) {
            request(this.pageNo + 1);
        }
    }

    private void request(int page) {
        GetGameListRequest request = new GetGameListRequest();
        request.cmd = GameCmd.INFORMATION_AREA_INFO.value();
        request.pageNo = page;
        this.loading = true;
        send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetGameListResponse rsp = (GetGameListResponse) response;
        this.loading = false;
        this.pageNo = ((GetGameListRequest) request).pageNo;
        this.totalPages = rsp.totalPages;
        if (this.pageNo <= 1) {
            this.infos.clear();
        }
        if (rsp.infoList != null) {
            this.infos.addAll(rsp.infoList);
        }
        for (DataChangeListener listener : callbackList()) {
            listener.onDataChanged(0, this.pageNo <= 1);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        this.loading = false;
        for (DataChangeListener listener : callbackList()) {
            listener.onDataChanged(errorCode, ((GetGameListRequest) request).pageNo <= 1);
        }
    }
}

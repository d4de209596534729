package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;

import java.util.ArrayList;

/**
 * The search page's input matches: the first few apps whose name holds the typed text, asked with
 * SearchRequest while the user types (onMatchLoaded; the word list stays empty: no request asks for
 * words). A newer input or cancel() drops the answer on its way.
 */
public class ListDataModule extends BaseEngine<AppSearchCallback> {
    private static final int MATCH_COUNT = 5;
    private int pendingSeq = -1;

    public void loadMatches(String keyword) {
        SearchRequest request = new SearchRequest();
        request.keyword = keyword;
        request.pageSize = MATCH_COUNT;
        request.scene = 200703;
        this.pendingSeq = send(request);
    }

    public void cancel() {
        this.pendingSeq = -1;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (seq != this.pendingSeq) {
            return;
        }
        this.pendingSeq = -1;
        ArrayList apps = new ArrayList();
        SearchResponse rsp = (SearchResponse) response;
        if (rsp.cardList != null) {
            for (Object card : rsp.cardList) {
                apps.add(new SimpleAppModel(((CardItem) card).appInfo));
            }
        }
        for (AppSearchCallback callback : callbackList()) {
            callback.onMatchLoaded(apps, new ArrayList(), 0);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        if (seq != this.pendingSeq) {
            return;
        }
        this.pendingSeq = -1;
        for (AppSearchCallback callback : callbackList()) {
            callback.onMatchLoaded(new ArrayList(), new ArrayList(), errorCode);
        }
    }
}

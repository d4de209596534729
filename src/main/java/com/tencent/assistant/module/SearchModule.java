package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches apps by keyword with SearchRequest, page by page; the apps found so far are kept in the
 * AppListParams the result adapter shows. A new search or reset() drops the previous one, and
 * answers to a dropped search are ignored.
 */
public class SearchModule extends BaseEngine<AppSearchCallback> {
    private static final int PAGE_SIZE = 20;
    private final AppListParams appList = new AppListParams();
    private final List<SimpleAppModel> apps = new ArrayList<>();
    private String keyword;
    private int scene;
    private byte[] contextData;
    private boolean hasNext;
    private int searchId = -1;
    private int pendingSeq = -1;

    public SearchModule() {
        this.appList.setAppList(this.apps);
    }

    public AppListParams getAppListParams() {
        return this.appList;
    }

    /** Starts a search; its id is the one onSearchFinished names. */
    public int search(String keyword, int scene) {
        reset();
        this.keyword = keyword;
        this.scene = scene;
        this.searchId = request(null);
        return this.searchId;
    }

    /** Asks for the next page of the current search, while there is one. */
    public void loadNextPage() {
        if (this.keyword != null && this.hasNext && this.pendingSeq == -1) {
            request(this.contextData);
        }
    }

    public void reset() {
        this.apps.clear();
        this.keyword = null;
        this.contextData = null;
        this.hasNext = false;
        this.searchId = -1;
        this.pendingSeq = -1;
    }

    private int request(byte[] context) {
        SearchRequest request = new SearchRequest();
        request.keyword = this.keyword;
        request.contextData = context;
        request.pageSize = PAGE_SIZE;
        request.scene = this.scene;
        this.pendingSeq = send(request);
        return this.pendingSeq;
    }

    private static boolean isFirstPage(JceStruct request) {
        byte[] context = ((SearchRequest) request).contextData;
        return context == null || context.length == 0;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (seq != this.pendingSeq) {
            return;
        }
        this.pendingSeq = -1;
        SearchResponse rsp = (SearchResponse) response;
        boolean first = isFirstPage(request);
        List<SimpleAppModel> page = new ArrayList<>();
        if (rsp.cardList != null) {
            for (Object card : rsp.cardList) {
                page.add(new SimpleAppModel(((CardItem) card).appInfo));
            }
        }
        this.apps.addAll(page);
        this.contextData = rsp.contextData;
        this.hasNext = rsp.hasNext == 1;
        ArrayList hotWords = this.apps.isEmpty() ? SearchDataManager.getInstance().getHotWords() : null;
        for (AppSearchCallback callback : callbackList()) {
            callback.onSearchFinished(this.searchId, 0, first, rsp.correctIndex, hotWords, this.hasNext, page,
                    rsp.appDetail, null);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        if (seq != this.pendingSeq) {
            return;
        }
        this.pendingSeq = -1;
        boolean first = isFirstPage(request);
        for (AppSearchCallback callback : callbackList()) {
            callback.onSearchFinished(this.searchId, errorCode, first, 0, null, this.hasNext, null, null, null);
        }
    }
}

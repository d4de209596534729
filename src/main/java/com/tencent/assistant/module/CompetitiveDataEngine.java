package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.module.callback.CompetitiveDataCallback;
import com.tencent.assistant.protocol.jce.GetHomepageRequest;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed ("competitive" tab): pages of app cards with the subject and colour cards of the
 * first page, asked for with GetHomepageRequest and kept for the tab's next start.
 */
public class CompetitiveDataEngine extends BaseEngine<CompetitiveDataCallback> {
    private static CompetitiveDataEngine instance;
    private final AppListParams listData = new AppListParams();
    private ArrayList cachedList = new ArrayList();
    private ArrayList cachedSubList = new ArrayList();
    private List fixedList = new ArrayList();
    private byte[] pageContext;
    private boolean hasNext;
    private int errorCode;

    public static synchronized CompetitiveDataEngine getInstance() {
        if (instance == null) {
            instance = new CompetitiveDataEngine();
        }
        return instance;
    }

    public AppListParams getListData() {
        return this.listData;
    }

    public ArrayList getCachedList() {
        return this.cachedList;
    }

    public ArrayList getCachedSubList() {
        return this.cachedSubList;
    }

    public List getFixedList() {
        return this.fixedList;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public byte[] getPageContext() {
        return this.pageContext;
    }

    public boolean hasNext() {
        return this.hasNext;
    }

    /** Asks for the first page again. */
    public int refresh() {
        return send(new GetHomepageRequest());
    }

    /** Asks for the page after the one pageContext came with. */
    public int loadMore(byte[] pageContext) {
        GetHomepageRequest request = new GetHomepageRequest();
        request.pageContext = pageContext;
        return send(request);
    }

    private static boolean isRefresh(JceStruct request) {
        byte[] context = ((GetHomepageRequest) request).pageContext;
        return context == null || context.length == 0;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetHomepageResponse rsp = (GetHomepageResponse) response;
        boolean refresh = isRefresh(request);
        ArrayList cards = rsp.getCards() == null ? new ArrayList() : rsp.getCards();
        this.errorCode = 0;
        this.pageContext = rsp.qualityContextData;
        this.hasNext = rsp.hasNext == 1;
        if (refresh) {
            this.cachedList = new ArrayList(cards);
            this.cachedSubList = rsp.getSubjects() == null ? new ArrayList() : rsp.getSubjects();
            this.fixedList = rsp.getColorCards() == null ? new ArrayList() : rsp.getColorCards();
        } else {
            this.cachedList.addAll(cards);
        }
        this.listData.setAppList(this.cachedList);
        for (CompetitiveDataCallback callback : callbackList()) {
            callback.onRequestResult(seq, 0, this.hasNext, this.pageContext, refresh, this.cachedSubList, cards, this.fixedList);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        boolean refresh = isRefresh(request);
        this.errorCode = errorCode;
        boolean cached = refresh && !this.cachedList.isEmpty();
        for (CompetitiveDataCallback callback : callbackList()) {
            if (cached) {
                callback.onRequestResult(-1, errorCode, this.hasNext, this.pageContext, true, this.cachedSubList, this.cachedList, this.fixedList);
            } else {
                callback.onRequestResult(seq, errorCode, this.hasNext, this.pageContext, refresh, null, null, null);
            }
        }
    }
}

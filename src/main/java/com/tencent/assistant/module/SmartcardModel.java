package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.SmartcardModelListener;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetHomeDiscoverRequest;
import com.tencent.assistant.protocol.jce.GetHomeDiscoverResponse;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.model.AppPairModel;

/**
 * The discover feed, page by page (GetHomeDiscoverRequest; its pageContext asks for the next): the apps
 * so far in the AppListParams the cards share, shown two to a card.
 */
public class SmartcardModel extends BaseEngine<SmartcardModelListener> {
    private static final short PAGE_SIZE = 20;
    private final AppListParams appList = new AppListParams();
    private final List<SimpleAppModel> apps = new ArrayList<>();
    private byte[] pageContext;
    private boolean hasNext;
    private int pendingSeq = -1;

    public SmartcardModel() {
        this.appList.setAppList(this.apps);
    }

    public AppListParams getAppList() {
        return this.appList;
    }

    /** The apps so far, two to a card. */
    public List getCards() {
        List cards = new ArrayList();
        for (int i = 0; i < this.apps.size(); i += 2) {
            cards.add(new AppPairModel(this.apps.get(i), i + 1 < this.apps.size() ? this.apps.get(i + 1) : null));
        }
        return cards;
    }

    public boolean hasNext() {
        return this.hasNext;
    }

    /** Asks for the first page again. */
    public void load() {
        this.pageContext = null;
        for (SmartcardModelListener listener : callbackList()) {
            listener.onLoading();
        }
        request();
    }

    /** Asks for the next page, while there is one and none is on its way. */
    public void loadMore() {
        if (this.hasNext && this.pendingSeq == -1) {
            request();
        }
    }

    private void request() {
        GetHomeDiscoverRequest request = new GetHomeDiscoverRequest();
        request.pageSize = PAGE_SIZE;
        request.pageContext = this.pageContext;
        this.pendingSeq = send(request);
    }

    private static boolean isFirstPage(JceStruct request) {
        return ((GetHomeDiscoverRequest) request).pageContext == null;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (seq != this.pendingSeq) {
            return;
        }
        this.pendingSeq = -1;
        GetHomeDiscoverResponse rsp = (GetHomeDiscoverResponse) response;
        if (isFirstPage(request)) {
            this.apps.clear();
        }
        if (rsp.cardItems != null) {
            for (Object card : rsp.cardItems) {
                this.apps.add(new SimpleAppModel(((CardItem) card).appInfo));
            }
        }
        this.pageContext = rsp.pageContext;
        this.hasNext = rsp.hasNext == 1;
        for (SmartcardModelListener listener : callbackList()) {
            if (this.apps.isEmpty()) {
                listener.onLoadError(1);
            } else {
                listener.onDataLoaded();
            }
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        if (seq != this.pendingSeq) {
            return;
        }
        this.pendingSeq = -1;
        for (SmartcardModelListener listener : callbackList()) {
            if (isFirstPage(request)) {
                listener.onLoadError(errorCode == ERROR_NO_NETWORK ? 3 : 2);
            } else {
                listener.onLoadFailed();
            }
        }
    }
}

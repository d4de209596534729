package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppListModelListener;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's app list in one order (sort type: 1 newest, 2 popular, 51/52 the software and game
 * rankings, ...), asked for page by page with GetAppListRequest. Its apps are kept in the
 * AppListParams its adapter shows; a list may also be given as it is (setAppModels).
 */
public class AppListModel extends BaseEngine<AppListModelListener> {
    private final AppListParams appList = new AppListParams();
    private final List<SimpleAppModel> apps = new ArrayList<>();
    private long categoryId;
    private int sortType;
    private byte[] pageContext;
    private boolean hasNext;
    private GetAppListRequest lastRequest;

    public AppListModel() {
        this.appList.setAppList(this.apps);
    }

    public AppListModel(long categoryId, int sortType) {
        this();
        this.categoryId = categoryId;
        this.sortType = sortType;
    }

    public void setRequestParams(long categoryId, int sortType) {
        this.categoryId = categoryId;
        this.sortType = sortType;
    }

    /** Shows the given apps; there is nothing more to load. */
    public void setAppModels(List<SimpleAppModel> models) {
        this.apps.clear();
        this.apps.addAll(models);
        this.hasNext = false;
        this.lastRequest = null;
    }

    public AppListParams getAppList() {
        return this.appList;
    }

    public boolean hasNext() {
        return this.hasNext;
    }

    /** Asks for the first page. */
    public void load() {
        for (AppListModelListener listener : callbackList()) {
            listener.onLoading();
        }
        request(null);
    }

    /** Asks for the page after the last one, while there is one. */
    public void loadMore() {
        if (this.hasNext) {
            request(this.pageContext);
        }
    }

    /** Asks again for the page that failed. */
    public void retry() {
        if (this.lastRequest != null) {
            send(this.lastRequest);
        }
    }

    private void request(byte[] context) {
        GetAppListRequest request = new GetAppListRequest();
        request.categoryId = this.categoryId;
        request.sortType = this.sortType;
        request.pageContext = context;
        this.lastRequest = request;
        send(request);
    }

    private static boolean isFirstPage(JceStruct request) {
        byte[] context = ((GetAppListRequest) request).pageContext;
        return context == null || context.length == 0;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (request != this.lastRequest) {
            return; // asked for before the last request (another list chosen meanwhile): dropped
        }
        GetAppListResponse rsp = (GetAppListResponse) response;
        if (isFirstPage(request)) {
            this.apps.clear();
        }
        if (rsp.appList != null) {
            for (CardItem card : rsp.appList) {
                this.apps.add(new SimpleAppModel(card.appInfo));
            }
        }
        this.pageContext = rsp.pageContext;
        this.hasNext = rsp.hasNext == 1;
        for (AppListModelListener listener : callbackList()) {
            if (this.apps.isEmpty()) {
                listener.onLoadError(1);
            } else {
                listener.onDataLoaded();
            }
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        if (request != this.lastRequest) {
            return;
        }
        boolean first = isFirstPage(request);
        for (AppListModelListener listener : callbackList()) {
            if (first) {
                listener.onLoadError(errorCode == ERROR_NO_NETWORK ? 3 : 2);
            } else {
                listener.onLoadFailed();
            }
        }
    }
}

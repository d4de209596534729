package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppStateListener;
import com.tencent.assistant.protocol.jce.GetRecommendAppListRequest;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the store for apps to recommend (GetRecommendAppListRequest): type 1 beside an app's detail, 2 beside the
 * download list (with its finished and running downloads), 3 on an empty page.
 */
public class DownloadModule extends BaseEngine<AppStateListener> {
    private static DownloadModule instance;

    public static synchronized DownloadModule getInstance() {
        if (instance == null) {
            instance = new DownloadModule();
        }
        return instance;
    }

    /** Returns the request id the answer carries. */
    public int requestRecommendations(int type, InstalledAppItem appItem, ArrayList<InstalledAppItem> finished,
                                      ArrayList<InstalledAppItem> active, byte flag) {
        GetRecommendAppListRequest request = new GetRecommendAppListRequest();
        request.type = type;
        request.appItem = appItem;
        request.finishedList = finished;
        request.activeList = active;
        request.flag = flag;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        List<RecommendAppInfo> apps = ((GetRecommendAppListResponse) response).appList;
        if (apps == null) {
            apps = new ArrayList<>();
        }
        for (AppStateListener listener : callbackList()) {
            listener.onRecommendAppsLoaded(seq, 0, apps);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (AppStateListener listener : callbackList()) {
            listener.onRecommendAppsLoaded(seq, errorCode, null);
        }
    }
}

package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.RecommendAppInfo;

import java.util.List;

/** Answer of DownloadModule by request id: error code 0 with the recommended apps. */
public interface AppStateListener {
    void onRecommendAppsLoaded(int seq, int errorCode, List<RecommendAppInfo> apps);
}

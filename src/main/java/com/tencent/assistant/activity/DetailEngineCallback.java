package com.tencent.assistant.activity;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.AppInstallTrackCallback;
import com.tencent.assistant.module.callback.AppStateListener;
import com.tencent.assistant.module.callback.AuthorOtherAppsCallback;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.tracker.DownloadTrackCallback;

/**
 * The detail screen's answers: the app's detail, the related apps of its own request, the app's install and
 * download state (which refresh the download bar) and the first page of the author's other apps.
 */
class DetailEngineCallback implements AppDetailCallback, AppStateListener, AppInstallTrackCallback, DownloadTrackCallback,
        AuthorOtherAppsCallback {
    private final AppDetailActivity activity;

    DetailEngineCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppDetailLoaded(int seq, int errorCode, AppInfoHolder holder) {
        this.activity.onDetailResult(seq, errorCode, holder);
    }

    @Override
    public void onRecommendAppsLoaded(int seq, int errorCode, List<RecommendAppInfo> apps) {
        if (seq == this.activity.installTaskId) {
            this.activity.notifyRelatedLoaded(errorCode, apps == null ? null : new ArrayList(apps));
        }
    }

    @Override
    public void onInstallStateLoaded(String packageName, boolean installed, int versionCode) {
        if (this.activity.downloadBar != null) {
            this.activity.refreshDownloadBar();
        }
    }

    @Override
    public void onDownloadTracked(SimpleAppModel model, DownloadTask2 task) {
        if (this.activity.downloadBar != null) {
            this.activity.refreshDownloadBar();
        }
    }

    @Override
    public void onAppsLoaded(int requestId, int callbackType, boolean isEmpty, List data, boolean hasNext, byte[] pageContext) {
        this.activity.onCommentPage(requestId, callbackType, !isEmpty, data, hasNext, pageContext);
    }
}

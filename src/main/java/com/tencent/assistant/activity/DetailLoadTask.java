package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.module.LoadResult;
import com.tencent.assistant.utils.HandlerUtils;

/**
 * Detail of an app opened from an outer link, off the main thread: the installed copy of the app is looked up first
 * and sent with the request; the detail known already and the answer's id are taken on the main thread.
 */
class DetailLoadTask implements Runnable {
    private final AppDetailActivity activity;

    DetailLoadTask(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.localApkInfo = LocalResManager.getInstance().getInstalledApkInfo(this.activity.appModel.packageName);
        final LoadResult result = this.activity.appDetailLoader.requestDetail(this.activity.appModel,
                this.activity.localApkInfo, this.activity.appType);
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                activity.initLocalDetail(result);
            }
        });
    }
}

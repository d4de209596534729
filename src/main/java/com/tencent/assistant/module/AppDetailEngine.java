package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.AppInfoHolder;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.GetAppDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the store's backend for one app's detail (GetAppDetailRequest) by its app id or package name; a detail
 * answered before is given back at once from memory while the fresh one is asked.
 */
public class AppDetailEngine extends BaseEngine<AppDetailCallback> {
    private static final Map<String, AppInfoHolder> loaded = new HashMap<>();

    public LoadResult requestDetail(SimpleAppModel app, byte apkType) {
        AppDetailParam param = new AppDetailParam();
        param.appId = app.appId;
        param.packageName = app.packageName;
        param.apkId = app.apkId;
        param.versionCode = app.versionCode;
        param.apkType = apkType;
        ArrayList<AppDetailParam> params = new ArrayList<>();
        params.add(param);
        LoadResult result = new LoadResult();
        synchronized (loaded) {
            result.holder = loaded.get(key(app.appId, app.packageName));
        }
        result.requestId = send(new GetAppDetailRequest(params, 0));
        return result;
    }

    /** An app opened from outside: its installed copy (may be null) names the package when the link gave none. */
    public LoadResult requestDetail(SimpleAppModel app, LocalApkInfo installed, byte apkType) {
        if (installed != null && (app.packageName == null || app.packageName.length() == 0)) {
            app.packageName = installed.packageName;
        }
        return requestDetail(app, apkType);
    }

    private static String key(long appId, String packageName) {
        return appId > 0 ? String.valueOf(appId) : packageName;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        AppInfoHolder holder = null;
        GetAppDetailResponse rsp = (GetAppDetailResponse) response;
        if (rsp.appDetailList != null && !rsp.appDetailList.isEmpty()) {
            holder = new AppInfoHolder();
            holder.detail = rsp.appDetailList.get(0);
            AppDetailParam param = ((GetAppDetailRequest) request).appReqList.get(0);
            synchronized (loaded) {
                loaded.put(key(param.appId, param.packageName), holder);
            }
        }
        for (AppDetailCallback callback : callbackList()) {
            callback.onAppDetailLoaded(seq, 0, holder);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (AppDetailCallback callback : callbackList()) {
            callback.onAppDetailLoaded(seq, errorCode, null);
        }
    }
}

package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AuthorOtherAppsCallback;
import com.tencent.assistant.protocol.jce.GetAuthorOtherAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorOtherAppsResponse;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;

import java.util.ArrayList;
import java.util.List;

/** Asks the store, page by page, for the other apps of the author of a package (GetAuthorOtherAppsRequest). */
public class OtherAppsModule extends BaseEngine<AuthorOtherAppsCallback> {

    /** pageContext: null for the first page, else the one the last page came with. Returns the request id. */
    public int requestNextPage(String packageName, byte[] pageContext) {
        GetAuthorOtherAppsRequest request = new GetAuthorOtherAppsRequest();
        request.packageName = packageName;
        request.pageContext = pageContext;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetAuthorOtherAppsResponse rsp = (GetAuthorOtherAppsResponse) response;
        List<SimpleAppModel> apps = new ArrayList<>();
        if (rsp.appList != null) {
            for (SimpleAppInfo info : rsp.appList) {
                apps.add(new SimpleAppModel(info));
            }
        }
        for (AuthorOtherAppsCallback callback : callbackList()) {
            callback.onAppsLoaded(seq, 0, rsp.appList == null, apps, rsp.hasNext != 0, rsp.pageContext);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (AuthorOtherAppsCallback callback : callbackList()) {
            callback.onAppsLoaded(seq, errorCode, false, null, false, null);
        }
    }
}

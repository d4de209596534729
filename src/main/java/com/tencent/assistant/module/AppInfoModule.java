package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;

/** Asks the store's backend for an app's simple detail by its package name (GetAppSimpleDetailRequest). */
public class AppInfoModule extends BaseEngine<GetAppInfoCallback> {
    /** The state a found app is answered with. */
    public static final int STATE_FOUND = 200;

    public int sendRequest(SimpleAppModel app) {
        GetAppSimpleDetailRequest request = new GetAppSimpleDetailRequest();
        request.packageName = app.packageName;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        for (GetAppInfoCallback callback : callbackList()) {
            callback.onGetAppInfoSuccess(seq, STATE_FOUND, ((GetAppSimpleDetailResponse) response).detail);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (GetAppInfoCallback callback : callbackList()) {
            callback.onGetAppInfoFail(seq, errorCode);
        }
    }
}

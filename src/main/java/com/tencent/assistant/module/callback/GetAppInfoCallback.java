package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * Answer of AppInfoModule by request id: success with state 200 and the app's detail (null when the store does
 * not know the package), or failure with the engine's error code.
 */
public interface GetAppInfoCallback {
    void onGetAppInfoSuccess(int seq, int state, AppSimpleDetail app);

    void onGetAppInfoFail(int seq, int errorCode);
}

package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.AppInfoHolder;

/** Answer of AppDetailEngine by request id: error code 0 with the app's detail (null when the store does not know it). */
public interface AppDetailCallback {
    void onAppDetailLoaded(int seq, int errorCode, AppInfoHolder holder);
}

package com.zendalia.asdk_indoor.asdkBase.core.net;

import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

/** One request to the ad server: its URL, sent by GET. */
public abstract class AbsNetTask {

    protected abstract String getUrl();

    /** The reply, or null when the server could not be reached. */
    public HttpHelper.HttpResult execute() {
        return HttpHelper.get(getUrl());
    }
}

package com.zenlalio.android.coolmart.common.okhttp.builder;

import com.zenlalio.android.coolmart.common.okhttp.request.HttpRequest;
import com.zenlalio.android.coolmart.common.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * GET 请求。
 */
public class RequestBuilder {
    protected String url;
    protected int id;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new HttpRequest(new Request.Builder().url(url).get().build(), id));
    }
}

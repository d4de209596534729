package com.zenlalio.android.coolmart.common.okhttp.request;

import okhttp3.Request;

/**
 * 一次请求：OkHttp 的 Request 加上请求 id（回调里原样带回）。
 */
public class HttpRequest {
    private final Request request;
    private final int id;

    public HttpRequest(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Request getOkRequest() {
        return request;
    }

    public int getId() {
        return id;
    }
}

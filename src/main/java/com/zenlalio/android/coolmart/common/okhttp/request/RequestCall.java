package com.zenlalio.android.coolmart.common.okhttp.request;

import com.zenlalio.android.coolmart.common.okhttp.RequestManager;
import com.zenlalio.android.coolmart.common.okhttp.callback.ResponseCallback;

import okhttp3.Call;

/**
 * 已构建的请求，execute 时交给 RequestManager 异步发送。
 */
public class RequestCall {
    private final HttpRequest request;
    private Call call;

    public RequestCall(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public Call getCall() {
        if (call == null) {
            call = RequestManager.getDefaultInstance().getOkHttpClient().newCall(request.getOkRequest());
        }
        return call;
    }

    public void execute(ResponseCallback callback) {
        RequestManager.getDefaultInstance().enqueue(this, callback);
    }
}

package com.zenlalio.android.coolmart.common.okhttp.callback;

import okhttp3.Response;

/**
 * 把响应体作为字符串交给 onSuccess。
 */
public abstract class StringCallback extends ResponseCallback {
    @Override
    public Object parseResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}

package com.zenlalio.android.coolmart.common.okhttp.builder;

import com.zenlalio.android.coolmart.common.okhttp.request.HttpRequest;
import com.zenlalio.android.coolmart.common.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 带表单参数的 POST 请求。
 */
public class ParamsBuilder {
    private String url;
    private int id;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ParamsBuilder url(String url) {
        this.url = url;
        return this;
    }

    public ParamsBuilder addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return new RequestCall(new HttpRequest(new Request.Builder().url(url).post(form.build()).build(), id));
    }
}

package com.miraro.appdata;

import com.lzy.okgo.model.HttpParams;
import com.zenlalio.account.utils.LogUtils;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Form POST to the account server; the answer is read as by ApiRequest.
 */
public class NetRequest {
    private static final String TAG = "NetRequest";

    /** The answer as ApiRequest gives it. */
    public interface Callback extends ApiRequest.ResponseCallback {
    }

    public void request(String url, HttpParams params, final Callback callback) {
        LogUtils.info(TAG, "request: url=" + url);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                // values arrive already url-encoded where the caller needs it (token in GBK)
                form.addEncoded(entry.getKey(), value);
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        ApiRequest.execute(request, callback);
    }
}

package com.miraro.appdata;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.utils.NetworkUtils;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * GET of a store API path (with the common parameters) on a worker thread; the "content" of the answer
 * {"result":0,"content":...} reaches the listener on the main thread as the given type. A failed connection,
 * a non-zero result or an answer that does not parse is a failure.
 */
public class StoreRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final String API = "https://api.market.example/api/v1/";

    public static <T> void get(final String pathAndQuery, final Type type, final ResultCallback.ResultListener<T> listener) {
        ThreadPoolUtils.execute(() -> {
            String url = API + pathAndQuery;
            String body = NetworkUtils.httpGet(url);
            T result = null;
            Exception error = null;
            try {
                if ("conn_fail".equals(body)) {
                    throw new IOException("connection failed: " + url);
                }
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                if (!json.has("result") || json.get("result").getAsInt() != 0) {
                    throw new IOException("result " + json.get("result") + ": " + json.get("message"));
                }
                result = new Gson().fromJson(json.get("content"), type);
            } catch (Exception e) {
                error = e;
            }
            final T value = result;
            final Exception failure = error;
            MAIN.post(() -> {
                if (failure == null) {
                    listener.onSuccess(value, 0);
                } else {
                    listener.onFailure(failure, 0);
                }
            });
        });
    }
}

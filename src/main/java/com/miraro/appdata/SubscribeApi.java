package com.miraro.appdata;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The store's pre-order (subscribe) calls, made with the user's token; the server answers code
 * 10005 when the token is missing or no longer valid.
 */
public class SubscribeApi {
    private static SubscribeApi instance;

    public static synchronized SubscribeApi getInstance() {
        if (instance == null) {
            instance = new SubscribeApi();
        }
        return instance;
    }

    public Observable<ApiResponse<Object>> subscribe(Long subscribeId, String token) {
        return call("subscribe/add", subscribeId, token);
    }

    public Observable<ApiResponse<Object>> cancelSubscribe(Long subscribeId, String token) {
        return call("subscribe/cancel", subscribeId, token);
    }

    private Observable<ApiResponse<Object>> call(final String path, final Long subscribeId, final String token) {
        return ApiManager.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> form = new HashMap<>();
                form.put("subscribeId", String.valueOf(subscribeId));
                form.put("token", token);
                return ApiManager.post(path, form);
            }
        }, Object.class);
    }
}

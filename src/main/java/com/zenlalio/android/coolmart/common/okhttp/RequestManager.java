/*
 * Wraps an OkHttpClient to run requests asynchronously and hand results back through the
 * platform's executor. enqueue starts the call; on OkHttp's callback thread the ResponseCallback
 * validates and parses the response, then deliverSuccess or deliverFailure posts onSuccess or
 * onFailure, each followed by onFinish, through Platform.execute. A shared instance is created on
 * the first getInstance call.
 */
package com.zenlalio.android.coolmart.common.okhttp;

import com.zenlalio.android.coolmart.common.okhttp.builder.ParamsBuilder;
import com.zenlalio.android.coolmart.common.okhttp.builder.RequestBuilder;
import com.zenlalio.android.coolmart.common.okhttp.callback.ResponseCallback;
import com.zenlalio.android.coolmart.common.okhttp.platform.Platform;
import com.zenlalio.android.coolmart.common.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 这是Http请求管理类。
 */
public class RequestManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile RequestManager instance;
    private OkHttpClient okHttpClient;
    private Platform platform;

    public RequestManager(OkHttpClient client) {
        // A null client falls back to a new OkHttpClient with default settings.
        if (client == null) {
            okHttpClient = new OkHttpClient();
        } else {
            okHttpClient = client;
        }
        platform = Platform.getInstance();
    }

    /**
     * Only the first call's client is used; once the instance exists, later calls return it and
     * ignore their argument, e.g. getDefaultInstance after getInstance(custom) still returns the
     * manager built on custom.
     */
    public static RequestManager getInstance(OkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(okHttpClient);
                }
            }
        }
        return instance;
    }

    public static RequestManager getDefaultInstance() {
        return getInstance(null);
    }

    public Executor getCallbackExecutor() {
        return platform.defaultCallbackExecutor();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    public static ParamsBuilder newParamsBuilder() {
        return new ParamsBuilder();
    }

    /**
     * 异步发送Http请求
     */
    public void enqueue(final RequestCall call, ResponseCallback callback) {
        // A null callback is replaced by the default so the handlers below never see null.
        final ResponseCallback responseCallback = (callback == null) ? ResponseCallback.DEFAULT_CALLBACK : callback;
        final int requestId = call.getRequest().getId();
        call.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(call, e, responseCallback, requestId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A response that arrives after cancel is reported as a failure and not
                    // parsed.
                    if (call.isCanceled()) {
                        deliverFailure(call, new IOException("Canceled!"), responseCallback, requestId);
                        return;
                    }
                    if (!responseCallback.validateResponse(response, requestId)) {
                        deliverFailure(call, new IOException("request failed , reponse's code is : " + response.code()),
                                responseCallback, requestId);
                        return;
                    }

                    // Parsing runs here on OkHttp's callback thread; only the delivery is posted
                    // to the platform.
                    Object o = responseCallback.parseResponse(response, requestId);
                    deliverSuccess(o, responseCallback, requestId);
                } catch (Exception e) {
                    // Any exception from validateResponse or parseResponse, parse errors included,
                    // becomes a failure.
                    deliverFailure(call, e, responseCallback, requestId);
                } finally {
                    // The body is closed on every path, so parseResponse must finish reading it
                    // before it returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * 返回失败
     */
    public void deliverFailure(final Call call,
                               final Exception e,
                               final ResponseCallback callback,
                               final int requestId) {
        if (callback == null) {
            return;
        }

        // onFinish runs right after onFailure in the same posted task, the same order
        // deliverSuccess uses.
        platform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(call, e, requestId);
                callback.onFinish(requestId);
            }
        });
    }

    /**
     * 返回成功
     */
    public void deliverSuccess(final Object o, final ResponseCallback callback, final int requestId) {
        if (callback == null) {
            return;
        }
        platform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(o, requestId);
                callback.onFinish(requestId);
            }
        });
    }
}

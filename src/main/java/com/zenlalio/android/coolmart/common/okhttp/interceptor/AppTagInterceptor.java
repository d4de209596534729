package com.zenlalio.android.coolmart.common.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上应用标识头 "App-Tag"（如 "coolmart"），服务端据此区分调用方。
 */
public class AppTagInterceptor implements Interceptor {
    private final String appTag;

    public AppTagInterceptor(String appTag) {
        this.appTag = appTag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("App-Tag", appTag).build();
        return chain.proceed(request);
    }
}

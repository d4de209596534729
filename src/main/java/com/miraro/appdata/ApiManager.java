package com.miraro.appdata;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The store API (https://api.market.example/api/v1/...) as the coupon, subscribe, welfare, order and
 * feedback screens call it: blocking GET, form POST, JSON POST and file upload, and their answers
 * parsed into {@link ApiResponse}. The Observable forms run on whatever scheduler the caller
 * subscribes on.
 */
public class ApiManager {
    public static final String BASE_URL = "https://api.market.example/api/v1/";
    private static final Gson GSON = new Gson();
    private static OkHttpClient client;
    private static CouponApi couponApi;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static synchronized CouponApi getCouponApi() {
        if (couponApi == null) {
            couponApi = new CouponApi();
        }
        return couponApi;
    }

    private static String url(String path) {
        return path.startsWith("http") ? path : BASE_URL + path;
    }

    public static String get(String path, Map<String, String> params) throws IOException {
        HttpUrl.Builder builder = HttpUrl.parse(url(path)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    public static String post(String path, Map<String, String> form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return execute(new Request.Builder().url(url(path)).post(body.build()).build());
    }

    public static String postJson(String path, Object bean) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(bean));
        return execute(new Request.Builder().url(url(path)).post(body).build());
    }

    public static String upload(String path, String field, File file) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(field, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return execute(new Request.Builder().url(url(path)).post(body).build());
    }

    private static String execute(Request request) throws IOException {
        try (Response response = getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body() == null ? "" : response.body().string();
        }
    }

    /**
     * The envelope with its content parsed as contentType.
     */
    public static <T> ApiResponse<T> parse(String json, Type contentType) {
        Type type = TypeToken.getParameterized(ApiResponse.class, contentType).getType();
        return GSON.fromJson(json, type);
    }

    public static <T> Observable<ApiResponse<T>> call(final Callable<String> request, final Type contentType) {
        return Observable.fromCallable(new Callable<ApiResponse<T>>() {
            @Override
            public ApiResponse<T> call() throws Exception {
                return parse(request.call(), contentType);
            }
        });
    }
}

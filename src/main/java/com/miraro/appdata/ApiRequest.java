package com.miraro.appdata;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.zenlalio.account.utils.LogUtils;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON POST to the account server. The answer {"code","msg","data"} with code "0" goes to
 * onSuccess as text; any other code to onErrorMessage(code, msg); a failed call to onError.
 * Callbacks run on the main thread.
 */
public class ApiRequest {
    private static final String TAG = "ApiRequest";
    static final String CODE_OK = "0";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface ResponseCallback {
        void onSubScribe(Disposable disposable);

        void onSuccess(String result);

        void onError(Throwable throwable);

        void onErrorMessage(String errCode, String error);
    }

    public void request(final String url, JSONObject params, final ResponseCallback callback) {
        LogUtils.info(TAG, "request: url=" + url);
        final Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, params.toString()))
                .build();
        execute(request, new ResponseHandler() {
            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubScribe(d);
            }

            @Override
            public void onSuccess(String body) {
                callback.onSuccess(body);
            }

            @Override
            public void onErrorMessage(String code, String msg) {
                callback.onErrorMessage(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    interface ResponseHandler {
        void onSubscribe(Disposable d);

        void onSuccess(String body);

        void onErrorMessage(String code, String msg);

        void onError(Throwable e);
    }

    /**
     * Runs the call on the io scheduler and hands the parsed answer to the handler on the main
     * thread.
     */
    static void execute(final Request request, final ResponseHandler handler) {
        Observable.fromCallable(() -> {
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return response.body() == null ? "" : response.body().string();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        NetManager.INSTANCE.add(d);
                        handler.onSubscribe(d);
                    }

                    @Override
                    public void onNext(String body) {
                        NetManager.INSTANCE.remove(disposable);
                        LogUtils.info(TAG, "onNext: body=" + body);
                        JSONObject json;
                        try {
                            json = new JSONObject(body);
                        } catch (Exception e) {
                            handler.onError(e);
                            return;
                        }
                        String code = json.optString("code");
                        if (TextUtils.equals(CODE_OK, code)) {
                            handler.onSuccess(body);
                        } else {
                            handler.onErrorMessage(code, json.optString("msg"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetManager.INSTANCE.remove(disposable);
                        LogUtils.info(TAG, "onError: ", e);
                        handler.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

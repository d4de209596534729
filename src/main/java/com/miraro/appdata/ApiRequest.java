package com.miraro.appdata;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.zenlalio.account.api.CPErrInfo;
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

    /** A screen that shows a request's loading dialog and keeps its disposables. */
    public interface Screen {
        void dissDialogmissLoad();

        void addNetDisposable(Disposable disposable);
    }

    /**
     * Hands the call's disposable to the screen and closes its loading dialog before the outcome; a failed call
     * and an error answer both reach onFailure as a CPErrInfo.
     */
    public abstract static class ScreenCallback implements ResponseCallback {
        private final Screen screen;

        public ScreenCallback(Screen screen) {
            this.screen = screen;
        }

        public abstract void onResult(String result);

        public abstract void onFailure(CPErrInfo error);

        @Override
        public void onSubScribe(Disposable disposable) {
            screen.addNetDisposable(disposable);
        }

        @Override
        public void onSuccess(String result) {
            screen.dissDialogmissLoad();
            onResult(result);
        }

        @Override
        public void onError(Throwable throwable) {
            screen.dissDialogmissLoad();
            onFailure(ErrorInfoProvider.getInstance().fromThrowable(throwable));
        }

        @Override
        public void onErrorMessage(String errCode, String error) {
            screen.dissDialogmissLoad();
            onFailure(ErrorInfoProvider.getInstance().fromErrorMessage(errCode, error));
        }
    }

    /** The request body from keys and values, in turn. */
    public static JSONObject params(String... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "params: ", e);
        }
        return params;
    }

    public void request(final String url, JSONObject params, final ResponseCallback callback) {
        LogUtils.info(TAG, "request: url=" + url);
        final Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, params.toString()))
                .build();
        execute(request, callback);
    }

    /**
     * Runs the call on the io scheduler and hands the parsed answer to the handler on the main
     * thread.
     */
    static void execute(final Request request, final ResponseCallback handler) {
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
                        handler.onSubScribe(d);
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

package com.zenlalio.android.coolmart.common.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * RequestManager 的回调：后台线程上 validateResponse、parseResponse，
 * 主线程上 onSuccess 或 onFailure，最后 onFinish。
 */
public abstract class ResponseCallback {

    public static final ResponseCallback DEFAULT_CALLBACK = new ResponseCallback() {
        @Override
        public Object parseResponse(Response response, int id) throws Exception {
            return null;
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
        }

        @Override
        public void onSuccess(Object response, int id) {
        }
    };

    /** 默认只接受 2xx 响应。 */
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract Object parseResponse(Response response, int id) throws Exception;

    public abstract void onFailure(Call call, Exception e, int id);

    public abstract void onSuccess(Object response, int id);

    public void onFinish(int id) {
    }
}

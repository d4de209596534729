package com.zenlalio.android.coolmart.gift;

import com.miraro.appdata.ApiManager;
import com.miraro.appdata.ApiResponse;
import com.miraro.appdata.RequestObserver;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.ActivityGameGiftBean;
import com.zenlalio.android.coolmart.beans.HotGameGiftBean;
import com.zenlalio.android.coolmart.beans.MyWelfareBean;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The gift page's data from the gift server: hot games with gifts (flag 2 for the first page "0",
 * 6 for a later one), activities (flag 3) and the signed-in user's gifts (flag 4). Results reach the
 * handler on the main thread with those flags.
 */
public class HotGameAdapter implements GiftContract.GiftModel<HotGameGiftBean> {
    static final String GIFT_API = "https://giftapi.example/api/v1/gift/";

    @Override
    public void loadHotGifts(String page, String mCurrentDownType,
                             ResultCallback.ResultHandler<HotGameGiftBean> resultHandler) {
        Map<String, String> params = new HashMap<>();
        params.put("start", page);
        params.put("downType", mCurrentDownType);
        load("hot", params, HotGameGiftBean.class, "0".equals(page) ? 2 : 6, resultHandler);
    }

    @Override
    public void loadActivityGifts(String page, ResultCallback.ResultHandler<ActivityGameGiftBean> resultHandler) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        load("activity", params, ActivityGameGiftBean.class, 3, resultHandler);
    }

    @Override
    public void loadMyWelfare(int page, ResultCallback.ResultHandler<MyWelfareBean> resultHandler) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("uid", AccountManager2.getInstance().getUid());
        params.put("tkt", AccountManager2.getInstance().getToken());
        load("mine", params, MyWelfareBean.class, 4, resultHandler);
    }

    public static <T> void load(final String path, final Map<String, String> params, Type type, final int flag,
                         final ResultCallback.ResultHandler<T> handler) {
        ApiManager.<T>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return ApiManager.get(GIFT_API + path, params);
            }
        }, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<T>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<T> value, boolean status) {
                        if (status && value.getContent() != null) {
                            handler.onSuccess(value.getContent(), flag);
                        } else {
                            handler.onFailure(new IllegalArgumentException(value == null ? "" : value.getMessage()), flag);
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        handler.onFailure(e, flag);
                    }
                });
    }
}

package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.detail.SubscribeEntity;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the pre-order games recommended beside one game (type 1 of the subscribe list), one page.
 */
public class RecommendPresenter {
    private final RecommendListView view;

    public RecommendPresenter(RecommendListView view) {
        this.view = view;
    }

    public void loadRecommend(final long id, final int page, final int pageSize) {
        ApiManager.<SubscribeEntity>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("type", "1");
                params.put("id", String.valueOf(id));
                params.put("page", String.valueOf(page));
                params.put("pageSize", String.valueOf(pageSize));
                params.put("uid", AccountManager2.getInstance().getUid());
                return ApiManager.get("subscribe/list", params);
            }
        }, SubscribeEntity.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<SubscribeEntity>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<SubscribeEntity> value, boolean status) {
                        view.onRecommendLoaded(status ? value.getContent() : null);
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        view.onRecommendLoaded(null);
                    }
                });
    }
}

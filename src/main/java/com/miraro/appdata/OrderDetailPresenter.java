package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.order.OrderDetailEntity;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one pre-order game (its header media, screenshots, news and the user's subscribe status).
 */
public class OrderDetailPresenter {
    private final OrderDetailView view;

    public OrderDetailPresenter(OrderDetailView view) {
        this.view = view;
    }

    public void loadDetail(final long id) {
        view.showLoading();
        ApiManager.<OrderDetailEntity>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(id));
                params.put("uid", AccountManager2.getInstance().getUid());
                return ApiManager.get("subscribe/detail", params);
            }
        }, OrderDetailEntity.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<OrderDetailEntity>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<OrderDetailEntity> value, boolean status) {
                        if (status && value.getContent() != null && value.getContent().getSubscribe() != null) {
                            view.hideLoading();
                            view.onDetailLoaded(value.getContent());
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        view.showError(e.getCode() == ExceptionHandle.ERROR_NETWORK
                                ? LoadingView.ERROR_NO_NETWORK : LoadingView.ERROR_FAILED, e.getMessage());
                    }
                });
    }
}

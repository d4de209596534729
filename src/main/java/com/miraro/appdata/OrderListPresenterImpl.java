package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;
import com.zenlalio.android.coolmart.beans.detail.SubscribeEntity;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages through the pre-order games of a list: type 0 all games open for pre-order, type 1 the ones
 * recommended beside game id.
 */
public class OrderListPresenterImpl implements OrderListPresenter {
    static final int PAGE_SIZE = 10;
    private final OrderListView view;
    private final int type;
    private final long id;
    private final List<SubscribeBean> list = new ArrayList<>();
    private int page;
    private boolean loading;
    private int generation;

    public OrderListPresenterImpl(OrderListView view, int type, long id) {
        this.view = view;
        this.type = type;
        this.id = id;
    }

    @Override
    public void start() {
        view.showLoadingView();
        load(1);
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(page + 1);
    }

    private void load(final int pageToLoad) {
        if (loading && pageToLoad != 1) {
            return;
        }
        loading = true;
        final int request = ++generation;
        ApiManager.<SubscribeEntity>call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("type", String.valueOf(type));
                params.put("id", String.valueOf(id));
                params.put("page", String.valueOf(pageToLoad));
                params.put("pageSize", String.valueOf(PAGE_SIZE));
                params.put("uid", AccountManager2.getInstance().getUid());
                return ApiManager.get("subscribe/list", params);
            }
        }, SubscribeEntity.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<SubscribeEntity>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<SubscribeEntity> value, boolean status) {
                        if (request != generation) {
                            return;
                        }
                        loading = false;
                        if (!status || value.getContent() == null) {
                            onFail(new ExceptionHandle.ResponseThrowable(null, ExceptionHandle.ERROR_UNKNOWN,
                                    value == null ? "" : value.getMessage()));
                            return;
                        }
                        page = pageToLoad;
                        if (pageToLoad == 1) {
                            list.clear();
                        }
                        if (value.getContent().getContent() != null) {
                            list.addAll(value.getContent().getContent());
                        }
                        view.hideLoadingView();
                        view.onDataLoaded(new ArrayList<>(list), value.getContent().isHasMore(), pageToLoad == 1);
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        if (request != generation) {
                            return;
                        }
                        loading = false;
                        if (pageToLoad == 1) {
                            view.showErrorView();
                        } else {
                            view.onDataLoaded(new ArrayList<>(list), true, false);
                        }
                    }
                });
    }
}

package com.miraro.appdata;

import com.zenlalio.android.coolmart.beans.welfare.CouponsBean;
import com.zenlalio.android.coolmart.beans.welfare.CouponsEntity;
import com.zenlalio.android.coolmart.net.error.ExceptionHandle;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages through the signed-in user's coupons, usable or expired; signed out there are none to show.
 */
public class CouponsPresenterImpl implements CouponsPresenter {
    private final CouponsView view;
    private final boolean expired;
    private final List<CouponsBean> coupons = new ArrayList<>();
    private int page;
    private boolean loading;
    private int generation;

    public CouponsPresenterImpl(CouponsView view, boolean expired) {
        this.view = view;
        this.expired = expired;
    }

    @Override
    public void refresh() {
        if (!AccountManager2.getInstance().isLogin()) {
            coupons.clear();
            view.onCouponsLoaded(new ArrayList<>(coupons), false, true);
            view.showEmpty();
            return;
        }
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
        ApiManager.getCouponApi().getCoupons(expired, pageToLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CouponsEntity>("", false, false) {
                    @Override
                    public void onSuccess(ApiResponse<CouponsEntity> value, boolean status) {
                        if (request != generation) {
                            return;
                        }
                        loading = false;
                        if (!status || value.getContent() == null) {
                            view.showError();
                            return;
                        }
                        page = pageToLoad;
                        if (pageToLoad == 1) {
                            coupons.clear();
                        }
                        if (value.getContent().getContent() != null) {
                            coupons.addAll(value.getContent().getContent());
                        }
                        view.onCouponsLoaded(new ArrayList<>(coupons), value.getContent().isHasMore(), pageToLoad == 1);
                        if (coupons.isEmpty()) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFail(ExceptionHandle.ResponseThrowable e) {
                        if (request != generation) {
                            return;
                        }
                        loading = false;
                        if (pageToLoad == 1) {
                            view.showError();
                        } else {
                            view.onCouponsLoaded(new ArrayList<>(coupons), true, false);
                        }
                    }
                });
    }
}

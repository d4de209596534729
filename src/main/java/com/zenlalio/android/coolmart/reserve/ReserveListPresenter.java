/*
 * Drives the reservation list screen. onCreate shows the loading state and asks the model for the
 * current account's reservations. The model then calls back into onSuccess or onFailure, which
 * update the view. The presenter is itself the result handler, and onDestroy clears view so that
 * any callback arriving later changes nothing.
 */
package com.zenlalio.android.coolmart.reserve;

import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.BaseType;
import com.zenlalio.android.coolmart.beans.ReserveListBean;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

public class ReserveListPresenter implements ResultCallback.ResultHandler, ReserveContract.ReservePresenter {

    private ReserveContract.ReserveView view;
    private ReserveContract.ReserveModel model;
    /**
     * Captured in onCreate and reused by refresh, so a refresh before onCreate requests with a
     * null uid.
     */
    String uid;

    public ReserveListPresenter(ReserveContract.ReserveView view) {
        this.view = view;
        this.model = new ReserveModelImpl();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onCreate() {
        if (null != view) {
            view.showLoading(true);
        }
        if (null != model) {
            uid = AccountManager2.getInstance().getUid();
            model.loadReserves(this, uid);

        }
    }

    public void refresh() {

        if (model != null)
            model.loadReserves(this, uid);
    }

    public void showResult(BaseType result, int flag) {
        if (view != null) {
            view.showLoading(false);
            // Hides the spinner, shows the list, then ends pull-to-refresh; flag is not read.
            view.showList((ReserveListBean) result);
            view.setRefreshing(false);
            return;
        }
    }

    @Override
    public void onSuccess(Object result, int flag) {
        showResult((BaseType) result, flag);
    }

    @Override
    public void onFailure(Exception exception, int flag) {
        if (view != null) {
            view.showLoading(false);
            view.showError();
            view.setRefreshing(false);
            return;
        }
    }

}

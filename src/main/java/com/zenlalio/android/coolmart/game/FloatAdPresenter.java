/*
 * Connects a float-ad view to a FloatAdModel. loadAd asks the model for data with request flag 3
 * and passes this presenter as the listener, so the answer comes back through onSuccess or
 * onFailure. A success is handed to the view's showAd, and a failure puts the view in its
 * load-failed state. The lifecycle callbacks do nothing here.
 */
package com.zenlalio.android.coolmart.game;

import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.FloatAdBean;
import com.zenlalio.android.coolmart.software.FloatAdContract;
import com.zenlalio.android.coolmart.software.FloatAdModel;

/**
 * 浮动广告的加载与展示
 */

public class FloatAdPresenter implements ResultCallback.ResultListener,
        FloatAdContract.FloatAdLifecycle {

    private FloatAdContract.FloatAdListener model;
    private FloatAdContract.FloatAdView  view;

    public FloatAdPresenter(FloatAdContract.FloatAdView view) {
        this.view = view;
        model = new FloatAdModel();
    }

    @Override
    public void onCreate() {}

    @Override
    public void onResume() {}

    @Override
    public void onDestroy() {}

    public void loadAd() {
        if (this.model != null) {
            model.onDataLoaded(this, 3);
        }
    }

    public void showAd(FloatAdBean bean, int flag) {
        if (this.view != null) {
            this.view.showAd(bean);
        }
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // The result must be a FloatAdBean, or the cast throws ClassCastException; showAd does not
        // use the flag.
        showAd((FloatAdBean)data, flag);
    }

    @Override
    public void onFailure(Exception e, int flag) {
        if (this.view != null) {
            view.onLoadFailed();
        }
    }

}

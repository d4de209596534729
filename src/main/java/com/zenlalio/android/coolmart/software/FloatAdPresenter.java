/*
 * Connects the float-ad view to a FloatAdModel loader. loadAd asks the model for data with the
 * presenter itself as callback. Results come back through onSuccess or onFailure, which forward to
 * the view when one is set. The lifecycle hooks are empty.
 */
package com.zenlalio.android.coolmart.software;

import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.FloatAdBean;

/**
 * float ad loader, this class is map the {@link FloatAdContract.FloatAdView} with
 * {@link FloatAdContract.FloatAdListener}.
 *
 * @see FloatAdContract.FloatAdView
 * @see FloatAdContract.FloatAdListener
 * @see FloatAdContract
 */

public class FloatAdPresenter implements ResultCallback.ResultListener<FloatAdBean>,
        FloatAdContract.FloatAdLifecycle {
    private FloatAdContract.FloatAdView view;
    private FloatAdContract.FloatAdListener loader;


    @Override
    public void onCreate() {

    }

    public FloatAdPresenter(FloatAdContract.FloatAdView view) {
        this.view = view;
        this.loader = new FloatAdModel();
    }

    public void loadAd() {
        if (loader != null) {
            // Passes 2 as the flag and the presenter as the result listener.
            loader.onDataLoaded(this, 2);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The flag is accepted but unused, and a null view drops the ad silently.
     */
    public void deliverAd(FloatAdBean bean, int flag) {
        if (view != null) {
            view.showAd(bean);
        }
    }

    @Override
    public void onSuccess(FloatAdBean categroyBean, int flag) {
        deliverAd(categroyBean, flag);
    }

    @Override
    public void onFailure(Exception e, int flag) {
        if (view != null) {
            view.onLoadFailed();
        }
    }
}

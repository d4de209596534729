/*
 * Groups the three roles of the float-ad flow: a loader that takes a result listener and a flag, a
 * lifecycle presenter, and a view that shows an ad or reports a failure.
 */
package com.zenlalio.android.coolmart.software;

import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.FloatAdBean;

/**
 * Loading ad float window contract.
 *
 */

public interface FloatAdContract {

    interface FloatAdListener<BaseType> extends ResultCallback {
        void onDataLoaded(ResultCallback.ResultListener<FloatAdBean> mListener, int flag);
    }

    interface FloatAdLifecycle extends Presenter {

    }

    interface FloatAdView {
        public void showAd(FloatAdBean bean);

        public void onLoadFailed();
    }
}

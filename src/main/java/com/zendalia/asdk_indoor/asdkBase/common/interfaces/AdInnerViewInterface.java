package com.zendalia.asdk_indoor.asdkBase.common.interfaces;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;

import android.view.View;

/** The view that renders an ad's creative inside the ad view. */
public interface AdInnerViewInterface {
    View getView();

    /** Fills the view with the ad's creative (image, or image and texts). */
    void setAd(Ad ad);
}

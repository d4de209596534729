package com.zendalia.asdk_indoor.asdk.hjAd.listener;

import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdErrorListener;

/** Listener of the banner, interstitial and splash ads: gets the ad view to show. */
public interface HjAdListener extends AdErrorListener {
    void onDisplayAd(View adView, Ad ad);
}

package com.zendalia.asdk_indoor.asdk.hjAd.listener;

import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdErrorListener;

import java.util.List;

/** Gets the native ads to fill into the caller's views. */
public interface HjNativeAdListener extends AdErrorListener {
    void onAdReach(List<HjNativeAd.NativeResponse> ads);
}

package com.zendalia.asdk_indoor.asdk.hjAd.listener;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdErrorListener;

/** Gets the API ads as one JSON string. */
public interface HjAdAPIListener extends AdErrorListener {
    void onAdReach(String json);
}

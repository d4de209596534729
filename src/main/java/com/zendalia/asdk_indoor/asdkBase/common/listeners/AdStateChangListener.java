package com.zendalia.asdk_indoor.asdkBase.common.listeners;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;

import java.util.List;

/** The controller's events of one ad request: started, failed, the ads arrived. */
public interface AdStateChangListener extends AdErrorListener {
    void onStart();

    void onAdReach(List<Ad> adList);
}

/*
 * Gives out one lazily created shared instance; each requestAd call builds a new AdRequestTask
 * from the slot, config and queue and starts it, with no request state kept here.
 */
package com.zendalia.wanka.ssp.base.core.ad.request;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdRequest;
import com.zendalia.wanka.ssp.base.core.data.config.AdConfig;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameQueue;

/**
 * Function: 广告请求 Manager
 */

public class AdRequestManager {


    private static AdRequestManager instance;

    private AdRequestManager() {
    }

    /**
     * Synchronized so two threads making the first call together cannot create two instances.
     */
    public static synchronized AdRequestManager getInstance() {
        if (instance == null) {
            instance = new AdRequestManager();
        }
        return instance;
    }


    public void requestAd(final AdRequest adSlot, AdConfig context, FrameQueue listener) {
        AdRequestTask requestTask = new AdRequestTask(adSlot, context, listener);
        requestTask.start();
    }

}

package com.zendalia.asdk_indoor.asdkBase.common.listeners;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;

/** The result of sending an ad's trackers of one type: "Ok", or what failed. */
public interface TrackerTaskListener {
    void onTrackersRetrun(Ad ad, int trackerType, String msg);
}

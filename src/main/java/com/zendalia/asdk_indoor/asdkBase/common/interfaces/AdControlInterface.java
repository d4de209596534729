package com.zendalia.asdk_indoor.asdkBase.common.interfaces;

import android.content.Context;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.TrackerTaskListener;

/** What an ad asks of its controller: request, show, click, close, reports. */
public interface AdControlInterface {
    void setTrackerTaskListener(TrackerTaskListener trackerLisenter);

    long getReqadTimeInterval();

    void requestAd(int request_count, int[] mcc_list);

    void requestAd(String uid, String charge_cause, int request_count, int[] mcc_list);

    void clickAd(Ad ad, ClickAdStateChangListener listener);

    void reportDisCase(Ad ad);

    void reportEro(Ad ad, String erosMsg, boolean isShow);

    void recordAdClose(Ad ad);

    boolean isViewCovered(View view, float percentage);

    void loadImage(View view, String url);

    AdInnerViewInterface getAdInnerView(Context context, int creative_type);

    AdInnerViewInterface getAdInnerView(Context context, int creative_type, int display);
}

/*
 * Adds level, usage and activation text to the user gift record and parses one JSON object into
 * it, building a new Gson per call.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GiftDetailBean extends UserGiftBean {

    public String giftLevelGift;
    public String giftUsage;
    public String giftActiveDate;
    
    public static GiftDetailBean objectFromData(String str) {

        return NBSGsonInstrumentation.fromJson(new Gson(), str, GiftDetailBean.class);
    }
}

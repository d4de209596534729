/*
 * Holds one game gift: its counts, dates, worth, usage text and the current user's claim state and
 * code. It also turns a JSON array of such gifts into a list through the instrumented Gson
 * wrapper.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GameSpecialBean extends BaseGiftBean implements BaseType {

    public String appName;
    public String icon;
    public int packageId;
    public int gid;
    public int giftType;
    public int giftTotal;
    public int giftLeftNum;
    public String giftActiveDate;
    public String giftExpireTime;

    public int giftLeftUseTime;
    public String giftWorth;
    public String giftLevelGift;
    public String giftUsage;
    public String giftName;
    public String giftContent;
    public String giftLeftPersent;
    public int giftUserGet; // 0 未领取 1 已领取
    public String giftUserCode;
    /**
     * The anonymous TypeToken subclass keeps the full type ArrayList<GameSpecialBean>, so each
     * element becomes a GameSpecialBean rather than a generic map; a new Gson is built on every
     * call.
     */
    public static List<GameSpecialBean> arrayGameSpecialBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<GameSpecialBean>>() {
        }.getType();

        return NBSGsonInstrumentation.fromJson(new Gson(), str, listType);
    }
}

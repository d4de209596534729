/*
 * Gift item extending BaseGiftBean, built from JSON by two Gson factories: one parses the whole
 * string, the other parses the object found under a given key.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class UserGiftBean extends BaseGiftBean {
    public String banner;
    public String title;
    public String des;
    public String icon;
    public String appName;
    public String giftName;
    public String giftContent;
    public int giftLeftNum;
    public String giftWorth;
    public int giftUserGet;
    public int giftLeftUseTime;
    public String aid;
    public List<AppBean> apps;
    public int packageId;
    public int giftExpireTime;
    public String giftLeftPersent;
    public String giftTotal;
    public String giftUserCode;
    public String recommand;
    public int itemType;
    public int gid;

    public int giftType;

    /**
     * Parses the whole string as one gift; no exception is caught, so invalid JSON throws to the
     * caller.
     */
    public static UserGiftBean objectFromData(String str) {

        Gson gson = new Gson();
        UserGiftBean result = gson.fromJson(str, UserGiftBean.class);
        return result;
    }

    /**
     * Takes the string at key from the outer object and parses it as a gift; any exception,
     * including a missing key, is logged and gives null.
     */
    public static UserGiftBean objectFromData(String str, String key) {

        UserGiftBean result = null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            Gson gson = new Gson();
            result = gson.fromJson(jsonObject.getString(key), UserGiftBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

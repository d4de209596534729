/*
 * Model of one activity entry read with Gson, with JSON keys "banner", "recommand" and "leftTime"
 * mapped onto pic, desc and expireTime. Static helpers build one item or a list from JSON text.
 * They always go through NBSGsonInstrumentation, since the instanceof test on a new Gson always
 * passes. getViewType reports "activity", which sets this apart from other ItemBean kinds.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ActivityItemBean extends ItemBean implements BaseType {

    @SerializedName("banner")
    public String pic;
    public String title;
    @SerializedName("recommand")
    public String desc;
    /**
     * Starts at -1 when built through the constructor, so -1 means no leftTime value was supplied.
     */
    @SerializedName("leftTime")
    public int expireTime = -1;
    public String aid;
    public String jumpId;
    public String jumpType;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * There is no catch: malformed JSON throws to the caller, unlike the keyed overload.
     */
    public static ActivityItemBean objectFromData(String str) {

        Gson gson = new Gson();
        return (ActivityItemBean) (!(gson instanceof Gson) ? gson.fromJson(str, ActivityItemBean.class)
                : NBSGsonInstrumentation.fromJson((Gson) gson, str, ActivityItemBean.class));
    }

    /**
     * Reads the value under key as a string and parses it. A missing key or malformed outer JSON
     * is caught and yields null, while a bad inner value still throws.
     */
    public static ActivityItemBean objectFromData(String str, String key) {

        ActivityItemBean obj = null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            Gson gson = new Gson();
            String jsonString = jsonObject.getString(key);
            obj = (ActivityItemBean) (!(gson instanceof Gson) ? gson.fromJson(jsonString, ActivityItemBean.class)
                    : NBSGsonInstrumentation.fromJson((Gson) gson, jsonString, ActivityItemBean.class));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Expects a JSON array; exceptions reach the caller.
     */
    public static List<ActivityItemBean> arrayActivityItemBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<ActivityItemBean>>() {
        }.getType();
        Gson gson = new Gson();
        return (List<ActivityItemBean>) (!(gson instanceof Gson) ? gson.fromJson(str, listType)
                : NBSGsonInstrumentation.fromJson((Gson) gson, str, listType));
    }

    @Override
    public String toString() {
        // Prints only pic, title, desc, expireTime and jumpId, leaving out aid and jumpType.
        // expireTime is printed inside quotes although it is an int.
        return "ActivityItemBean{" +
                "pic='" + pic + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", jumpId='" + jumpId + '\'' +
                '}';
    }

    @Override
    public String getViewType() {
        // Fixed tag returned for every instance of this class.
        return "activity";
    }

}

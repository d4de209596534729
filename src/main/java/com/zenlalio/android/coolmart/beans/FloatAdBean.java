/*
 * Floating-ad settings read from JSON by objectFromData, with a private field and a getter/setter
 * pair for each value. The parse always goes through NBSGsonInstrumentation because the instanceof
 * test passes, and there is no catch, so bad JSON throws. Numeric keys missing from the JSON leave
 * the int fields at 0. jumpType is an int here, where other beans hold it as a String.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FloatAdBean implements BaseType {

    private int id; // 浮窗id
    private String floatName; // 浮窗名称
    private String adPicUrl; // 广告图片地址
    private String pageType; // 页面类别
    private int jumpType; // 跳转类别
    private String jumpId; // 跳转id
    private int displayType; // 显示类别
    private int time; // 时间

    /**
     * Keys that match no field are ignored, and missing keys leave the field at its default.
     */
    public static FloatAdBean objectFromData(String str) {
        Gson gson = new Gson();
        return (FloatAdBean) (!(gson instanceof Gson) ? gson.fromJson(str, FloatAdBean.class)
                : NBSGsonInstrumentation.fromJson((Gson) gson, str, FloatAdBean.class));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFloatName() {
        return floatName;
    }

    public void setFloatName(String floatName) {
        this.floatName = floatName;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

}

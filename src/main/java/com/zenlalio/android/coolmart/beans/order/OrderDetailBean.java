/*
 * Carries the full detail of one subscription order for a single app. It holds names and text,
 * page and button colours, and header and cover media, each given as a type plus a picture or
 * video URL. It also keeps start, end and online times as strings, the subscription id, count and
 * status, a string map, a list of game dynamic entries and a list of screenshot URLs. Every field
 * has a plain getter and setter with no validation, so values stay exactly as they were set.
 */
package com.zenlalio.android.coolmart.beans.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable with no serialVersionUID, so the JVM derives the version from the class shape;
 * adding, removing or retyping a field makes previously serialized instances fail to read back.
 */
public class OrderDetailBean implements Serializable {

    private String appName;
    private String brief;
    private String buttonColor;
    /**
     * Paired with coverPicUrl and coverVideoUrl; the type string is stored as given, and nothing
     * in this class decides which URL applies.
     */
    private String coverPicType;
    private String coverPicUrl;
    private String coverVideoUrl;
    private String editorIntro;
    /**
     * Times are kept as raw strings with no parsing or format check here, so any comparison
     * between them needs them parsed first.
     */
    private String endTime;
    private Integer giftKinds;
    private String headPicType;
    private String headPicUrl;
    private String headVideoUrl;
    private String icon;
    private String onlineTime;
    private String packageName;
    private String pageColor;
    private String startTime;
    /**
     * The boxed Long and Integer fields from here on start as null rather than 0, so unboxing them
     * without a null check throws NullPointerException.
     */
    private Long subscribeId;
    private Integer subscribeNum;
    private Integer subscribeStatus;
    private String subscribeStatusDesc;
    /**
     * HashMap, ArrayList, String and GameDynamicBean are all serializable, so these collections do
     * not block serializing the bean.
     */
    private HashMap<String,String> bdMeta;
    private ArrayList<GameDynamicBean> gameDynamic;
    private ArrayList<String> screenshots;


    public String getAppName() {
        return appName;
    }

    /**
     * Returns the stored map itself rather than a copy, so changes made through it show up in this
     * bean.
     */
    public HashMap<String, String> getBdMeta() {
        return bdMeta;
    }

    public String getBrief() {
        return brief;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getCoverPicType() {
        return coverPicType;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public String getCoverVideoUrl() {
        return coverVideoUrl;
    }

    public String getEditorIntro() {
        return editorIntro;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Like the other collection getters, this returns the live list, or null if it was never set.
     */
    public ArrayList<GameDynamicBean> getGameDynamic() {
        return gameDynamic;
    }

    public Integer getGiftKinds() {
        return giftKinds;
    }

    public String getHeadPicType() {
        return headPicType;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getHeadVideoUrl() {
        return headVideoUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPageColor() {
        return pageColor;
    }

    public ArrayList<String> getScreenshots() {
        return screenshots;
    }

    public String getStartTime() {
        return startTime;
    }

    public Long getSubscribeId() {
        return subscribeId;
    }

    public Integer getSubscribeNum() {
        return subscribeNum;
    }

    public Integer getSubscribeStatus() {
        return subscribeStatus;
    }

    public String getSubscribeStatusDesc() {
        return subscribeStatusDesc;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setCoverPicType(String coverPicType) {
        this.coverPicType = coverPicType;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setCoverVideoUrl(String coverVideoUrl) {
        this.coverVideoUrl = coverVideoUrl;
    }

    public void setEditorIntro(String editorIntro) {
        this.editorIntro = editorIntro;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGameDynamic(ArrayList<GameDynamicBean> gameDynamic) {
        this.gameDynamic = gameDynamic;
    }

    public void setGiftKinds(Integer giftKinds) {
        this.giftKinds = giftKinds;
    }

    public void setHeadPicType(String headPicType) {
        this.headPicType = headPicType;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setHeadVideoUrl(String headVideoUrl) {
        this.headVideoUrl = headVideoUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageColor(String pageColor) {
        this.pageColor = pageColor;
    }

    public void setScreenshots(ArrayList<String> screenshots) {
        this.screenshots = screenshots;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubscribeId(Long subscribeId) {
        this.subscribeId = subscribeId;
    }

    public void setSubscribeNum(Integer subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setSubscribeStatus(Integer subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public void setSubscribeStatusDesc(String subscribeStatusDesc) {
        this.subscribeStatusDesc = subscribeStatusDesc;
    }

}

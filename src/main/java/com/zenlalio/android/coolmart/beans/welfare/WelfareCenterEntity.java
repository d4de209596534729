/*
 * Carries one welfare-center entry as plain data: its start and end times, status, sort value, the
 * related app and subscription objects, and its list of gifts. Each field has a getter and a
 * setter that return or store it unchanged, with no checks, so null and zero pass through as
 * given. Because the class is Serializable, Java serialization also writes app, subscribe and
 * every gift, and it throws NotSerializableException at runtime if any of those objects cannot be
 * serialized. toString lists all seventeen fields for logging.
 */
package com.zenlalio.android.coolmart.beans.welfare;

import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;

import java.io.Serializable;
import java.util.List;

public class WelfareCenterEntity implements Serializable {

    private String appName;
    private String endTime;
    private String packageId;
    private String packageName;
    /**
     * An int field that is never set reads as 0, so a stored 0 looks the same as a missing value.
     */
    private int sort;
    private String startTime;
    private int status;
    private String statusDesc;
    private String welfareType;
    private String welfareBackground;
    private int welfareId;
    private AppBeanNew app;
    private SubscribeBean subscribe;
    /**
     * Holds whatever list was passed to setGifts, so the entry and the caller share one list
     * object.
     */
    private List<WelfareCenterGifts> gifts;
    private int giftType;
    /**
     * tenToken and isTen are public and also have accessors, so code can write them directly
     * without the setters; both routes change the same field.
     */
    public String tenToken;
    public int isTen;


    public AppBeanNew getApp() {
        return app;
    }

    public String getAppName() {
        return appName;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getGiftType() {
        return giftType;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this entry's gifts. It is
     * null until setGifts is called.
     */
    public List<WelfareCenterGifts> getGifts() {
        return gifts;
    }

    public int getIsTen() {
        return isTen;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public SubscribeBean getSubscribe() {
        return subscribe;
    }

    public String getTenToken() {
        return tenToken;
    }

    public String getWelfareBackground() {
        return welfareBackground;
    }

    public int getWelfareId() {
        return welfareId;
    }

    public String getWelfareType() {
        return welfareType;
    }

    public void setApp(AppBeanNew app) {
        this.app = app;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGifts(List<WelfareCenterGifts> gifts) {
        this.gifts = gifts;
    }

    public void setIsTen(int isTen) {
        this.isTen = isTen;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setSubscribe(SubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    public void setTenToken(String tenToken) {
        this.tenToken = tenToken;
    }

    public void setWelfareBackground(String welfareBackground) {
        this.welfareBackground = welfareBackground;
    }

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    public void setWelfareType(String welfareType) {
        this.welfareType = welfareType;
    }

    /**
     * Strings are printed in single quotes and nulls as the word null. app, subscribe and each
     * gift print through their own toString, so a long gift list gives a long line.
     */
    @Override
    public String toString() {
        return "WelfareCenterEntity{" +
                "appName='" + appName + '\'' +
                ", endTime='" + endTime + '\'' +
                ", packageId='" + packageId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", sort=" + sort +
                ", startTime='" + startTime + '\'' +
                ", status=" + status +
                ", statusDesc='" + statusDesc + '\'' +
                ", welfareType='" + welfareType + '\'' +
                ", welfareBackground='" + welfareBackground + '\'' +
                ", welfareId=" + welfareId +
                ", app=" + app +
                ", subscribe=" + subscribe +
                ", gifts=" + gifts +
                ", giftType=" + giftType +
                ", tenToken='" + tenToken + '\'' +
                ", isTen=" + isTen +
                '}';
    }
}

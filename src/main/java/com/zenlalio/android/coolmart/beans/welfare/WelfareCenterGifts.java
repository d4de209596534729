/*
 * Carries one gift of a welfare entry as plain data: its name, caption, content, coupon code, type
 * and worth, its received flag, remaining and total counts, and its start, end and validity times.
 * Every field has a getter and a setter that return or store it unchanged, with no parsing or
 * checks. Times, worth and the remaining percentage are kept as strings, so any arithmetic or date
 * comparison must parse them first. Serializable lets the object travel inside a serialized
 * WelfareCenterEntity, and toString prints all twenty-three fields for logging.
 */
package com.zenlalio.android.coolmart.beans.welfare;

import java.io.Serializable;

public class WelfareCenterGifts implements Serializable{

    private String appName;
    private String couponCode;
    private String endTime;
    private String giftBackground;
    private String giftCaption;
    private String giftContent;
    /**
     * giftId, giftType and the other int fields default to 0 when never set, so 0 cannot show
     * whether a value was actually supplied.
     */
    private int giftId;
    private String giftName;
    private int giftType;
    private String giftTypeDesc;
    /**
     * giftWorth is a free string, not a number, and is shown or passed on as stored.
     */
    private String giftWorth;
    /**
     * isReceived is an int, not a boolean, and holds whatever number was set; nothing here limits
     * it to 0 or 1.
     */
    private int isReceived;
    private String packageId;
    private String packageName;
    /**
     * restNum, restPercent and totalNum are stored separately and are not kept in step. For
     * example, restNum 30 with totalNum 100 does not set restPercent; each must be set on its own.
     */
    private int restNum;
    /**
     * restPercent is a string, so a value such as 30 or 30% is kept exactly as given.
     */
    private String restPercent;
    /**
     * restTime is a plain int with no unit or range enforced here.
     */
    private int restTime;
    private int sort;
    private String startTime;
    private int totalNum;
    /**
     * The valid start and end times and validTimeDesc are separate strings. Changing one does not
     * update the others, so a description can disagree with the two times.
     */
    private String validEndTime;
    private String validStartTime;
    private String validTimeDesc;

    public String getAppName() {
        return appName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGiftBackground() {
        return giftBackground;
    }

    public String getGiftCaption() {
        return giftCaption;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftTypeDesc() {
        return giftTypeDesc;
    }

    public String getGiftWorth() {
        return giftWorth;
    }

    /**
     * Returns the raw stored number. Callers treat it as a flag only by comparing it to the values
     * they expect.
     */
    public int getIsReceived() {
        return isReceived;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRestNum() {
        return restNum;
    }

    public String getRestPercent() {
        return restPercent;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public String getValidTimeDesc() {
        return validTimeDesc;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGiftBackground(String giftBackground) {
        this.giftBackground = giftBackground;
    }

    public void setGiftCaption(String giftCaption) {
        this.giftCaption = giftCaption;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftTypeDesc(String giftTypeDesc) {
        this.giftTypeDesc = giftTypeDesc;
    }

    public void setGiftWorth(String giftWorth) {
        this.giftWorth = giftWorth;
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRestNum(int restNum) {
        this.restNum = restNum;
    }

    public void setRestPercent(String restPercent) {
        this.restPercent = restPercent;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setValidTimeDesc(String validTimeDesc) {
        this.validTimeDesc = validTimeDesc;
    }

    /**
     * Strings are printed in single quotes, except packageId, which is printed bare. An int left
     * unset prints as 0 and a string left unset prints as null.
     */
    @Override
    public String toString() {
        return "WelfareCenterGifts{" +
                "appName='" + appName + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", endTime='" + endTime + '\'' +
                ", giftBackground='" + giftBackground + '\'' +
                ", giftCaption='" + giftCaption + '\'' +
                ", giftContent='" + giftContent + '\'' +
                ", giftId=" + giftId +
                ", giftName='" + giftName + '\'' +
                ", giftType=" + giftType +
                ", giftTypeDesc='" + giftTypeDesc + '\'' +
                ", giftWorth='" + giftWorth + '\'' +
                ", isReceived=" + isReceived +
                ", packageId=" + packageId +
                ", packageName='" + packageName + '\'' +
                ", restNum=" + restNum +
                ", restPercent='" + restPercent + '\'' +
                ", restTime=" + restTime +
                ", sort=" + sort +
                ", startTime='" + startTime + '\'' +
                ", totalNum=" + totalNum +
                ", validEndTime='" + validEndTime + '\'' +
                ", validStartTime='" + validStartTime + '\'' +
                ", validTimeDesc='" + validTimeDesc + '\'' +
                '}';
    }
}

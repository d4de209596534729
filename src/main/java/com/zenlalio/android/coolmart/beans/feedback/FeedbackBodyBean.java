/*
 * Carries one user feedback submission: the app's package name and version, the chosen feedback
 * types, screenshot addresses, a free-text description and three optional contact fields. It is a
 * plain mutable holder in which every field starts null and is filled only through its setter, and
 * toString renders all nine fields.
 */
package com.zenlalio.android.coolmart.beans.feedback;

import java.util.List;

public class FeedbackBodyBean {
    private String packageName;
    /**
     * Both version fields are held as strings, so a numeric version code must be turned into text
     * before it is set.
     */
    private String versionCode;
    private String  versionName;
    private List<String> feedbackType; // 反馈类型
    private List<String> screenshot; //截图 地址
    private String describe;  // 描述
    private String phoneNumber;
    private String mail;
    private String qqNumber;

    public String getDescribe() {
        return describe;
    }

    public List<String> getFeedbackType() {
        return feedbackType;
    }

    public String getMail() {
        return mail;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * The list is stored by reference, not copied, so later changes made by the caller show up in
     * this bean and through getFeedbackType; setScreenshot behaves the same way.
     */
    public void setFeedbackType(List<String> feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setScreenshot(List<String> screenshot) {
        this.screenshot = screenshot;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * String fields are wrapped in single quotes while the two lists print through their own
     * toString, so an unset field shows as packageName='null' for a string but as screenshot=null
     * for a list.
     */
    @Override
    public String toString() {
        return "FeedbackBodyBean{" +
                "packageName='" + packageName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", feedbackType=" + feedbackType +
                ", screenshot=" + screenshot +
                ", describe='" + describe + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", mail='" + mail + '\'' +
                ", qqNumber='" + qqNumber + '\'' +
                '}';
    }
}

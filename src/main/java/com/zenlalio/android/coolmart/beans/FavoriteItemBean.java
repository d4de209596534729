/*
 * Detailed app record for a favorite entry, with a getter and setter for each private field and
 * the fixed view tag "type7". Version, size, download count and release time are strings, while
 * createTime is an int. toString prints every field except source.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.List;

public class FavoriteItemBean extends ItemBean {

    private String source;// 应用来源

    private String icon;// 图标地址

    private String versionName;//版本名字

    private String appName;//app名称

    private String minSdkVerName;//最小sdk版本

    /**
     * The setter and getter pass the same list object with no copy, so later edits to that list
     * show through the bean.
     */
    private List<String> permissionCn;//中文权限描述

    private String releaseTime;//发布时间

    private String groupId;

    private String brief;// 一句话介绍

    private String size;// 应用包大小

    private String downloadNum;// 下载数

    private String packageId;//应用Id

    private String docId;

    private String apkUrl;// 应用下载地址

    private String apkTitle;

    /**
     * Held as one string, unlike permissionCn, which is a list.
     */
    private String screenshots;// 应用截图

    private String changeLog;// 应用更新日志

    /**
     * An int, unlike the string releaseTime; this class does not fix its unit.
     */
    private int createTime;

    /**
     * Has no SerializedName, so a JSON key "package" would not fill it, unlike AppBean.
     */
    private String packageName;
    
    /**
     * Stored as text, so version comparison needs parsing first; as strings, "10" sorts before
     * "9".
     */
    private String versionCode;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMinSdkVerName() {
        return minSdkVerName;
    }

    public void setMinSdkVerName(String minSdkVerName) {
        this.minSdkVerName = minSdkVerName;
    }

    public List<String> getPermissionCn() {
        return permissionCn;
    }

    /**
     * Keeps the reference passed in.
     */
    public void setPermissionCn(List<String> permissionCn) {
        this.permissionCn = permissionCn;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkTitle() {
        return apkTitle;
    }

    public void setApkTitle(String apkTitle) {
        this.apkTitle = apkTitle;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // Leaves out source; a new field must be added here by hand.
        return "FavoriteItemBean [icon=" + icon + ", versionName="
                + versionName + ", versionCode=" + versionCode + ", appName=" + appName
                + ", minSdkVerName=" + minSdkVerName + ", permissionCn="
                + permissionCn + ", releaseTime=" + releaseTime + ", groupId="
                + groupId + ", brief=" + brief + ", size=" + size
                + ", downloadNum=" + downloadNum + ", packageId=" + packageId + ", docId=" + docId
                + ", apkUrl=" + apkUrl + ", apkTitle=" + apkTitle
                + ", screenshots=" + screenshots + ", changeLog=" + changeLog
                + ", createTime=" + createTime + ", packageName=" + packageName + "]";
    }

    @Override public String getViewType() {
        // Fixed tag returned for every instance.
        return "type7";
    }

}

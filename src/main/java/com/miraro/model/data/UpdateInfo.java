/*
 * Holds one app's update-check result as parsed from the server reply. Every field is text except
 * the two download flags. UpdateXmlParser fills it, and the request builders read the app alias
 * and source version from it.
 */
package com.miraro.model.data;

/**
 * 单个应用更新检测结果的数据结构
 */
public class UpdateInfo {

    private String appAlias;        // 应用别名
    /**
     * Kept as the raw attribute text. parseItem creates an instance only when this value, appAlias
     * and isnew are all non-empty.
     */
    private String force;           // 是否需要强制升级
    private String isNew;           // 是否是新版本
    /**
     * parseUpdateInfo sets this to "0" when it builds an instance from a SESSIONID tag. parseItem
     * overwrites it only with non-empty CHECKE_UPDATE_RESULT text.
     */
    private String checkResult;     // 检测结果
    /**
     * When this is empty, the update-body builders fall back to the installed versionName and
     * record that value instead.
     */
    private String srcVersion;      // 当前版本
    private String dstVersion;      // 更新的版本
    private String mDescription;    // 更新日志描述
    private String downloadUrl;     // apk文件下载地址
    private String size;            // 文件大小
    private String md5;             // MD5值
    private String updateTime;      // 更新时间
    /**
     * This stays false when the tag is missing or empty. Any text other than exactly "1", such as
     * "0" or "true", also gives false. The same rule applies to wifiType.
     */
    private boolean downType;       // 下载类型，值为"1"时为true
    private boolean wifiType;       // 是否仅在wifi下更新，值为"1"时为true

    public String getAppAlias() {
        return appAlias;
    }

    public void setAppAlias(String appAlias) {
        this.appAlias = appAlias;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isnew) {
        this.isNew = isnew;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getSrcVersion() {
        return srcVersion;
    }

    public void setSrcVersion(String srcVersion) {
        this.srcVersion = srcVersion;
    }

    public String getDstVersion() {
        return dstVersion;
    }

    public void setDstVersion(String dstVersion) {
        this.dstVersion = dstVersion;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDownType() {
        return downType;
    }

    public void setDownType(boolean downType) {
        this.downType = downType;
    }

    public boolean isWifiType() {
        return wifiType;
    }

    public void setWifiType(boolean wifiType) {
        this.wifiType = wifiType;
    }
}

/*
 * Records a failed download by package ID and error code, with channel and error message as
 * optional extras.
 */
package com.zenlalio.android.coolmart.beans;

/**
 * 下载出错的实体类
 *
 */
public class DownloadErrorBean {
    /**
     * channel and errMsg start null and are filled only through their setters.
     */
    private String packageId, channel, errMsg;
    private int errCode;

    public DownloadErrorBean(String packageId, int errCode) {
        this.packageId = packageId;
        this.errCode = errCode;
    }

    public String getChannel() {
        return channel;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}

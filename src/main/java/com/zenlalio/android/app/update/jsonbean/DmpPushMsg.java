package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * One pushed message: its ids, report flag and times (the same short keys as its report,
 * DmpReportMsg) and the app list it asks to download ("c5").
 */
public class DmpPushMsg {

    @SerializedName("r1")
    private String reportId;

    @SerializedName("t2")
    private Integer typeId;

    @SerializedName("p3")
    private Long pushId;

    @SerializedName("c5")
    private AppListBean appList;

    @SerializedName("r8")
    private String result;

    @SerializedName("r9")
    private String reportContent;

    @SerializedName("p11")
    private String pushMsgProcessTime;

    @SerializedName("p12")
    private String pushMsgClickTime;

    @SerializedName("p13")
    private String pushMsgDisplayTime;

    @SerializedName("r21")
    private String rtReport;

    public String getReportId() {
        return reportId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public Long getPushId() {
        return pushId;
    }

    public AppListBean getAppList() {
        return appList;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getPushMsgProcessTime() {
        return pushMsgProcessTime;
    }

    public void setPushMsgProcessTime(String pushMsgProcessTime) {
        this.pushMsgProcessTime = pushMsgProcessTime;
    }

    public String getPushMsgClickTime() {
        return pushMsgClickTime;
    }

    public String getPushMsgDisplayTime() {
        return pushMsgDisplayTime;
    }

    public String getRtReport() {
        return rtReport;
    }
}

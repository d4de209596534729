/*
 * Report record for the outcome of handling one push message, filled in by ReportSender and turned
 * into JSON by Gson under short keys such as "r1" and "r22". typeId and pushId are boxed, so
 * Gson's default of skipping nulls drops them from the JSON when they are unset, while the
 * primitive reportProcessTime is always written. Most timestamps are held as decimal strings of
 * epoch milliseconds. toString uses readable labels that differ from the JSON keys.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class DmpReportMsg {

    @SerializedName("r1")
    private String reportId;

    /**
     * Copied from the push message only when non-empty; otherwise it stays null and is left out of
     * the JSON.
     */
    @SerializedName("r21")
    private String rtReport;

    /**
     * Boxed so that an unset type is omitted from the JSON instead of being sent as 0.
     */
    @SerializedName("t2")
    private Integer typeId;

    @SerializedName("p3")
    private Long pushId;

    @SerializedName("m4")
    private String meId;

    @SerializedName("p5")
    private String product;

    @SerializedName("d6")
    private String downTime;

    /**
     * ReportSender stores the clock reading taken when the report is built here, as decimal text
     * of epoch milliseconds.
     */
    @SerializedName("p7")
    private String processTime;

    @SerializedName("r8")
    private String result;

    @SerializedName("r9")
    private String reportContent;

    @SerializedName("r10")
    private String reportType;

    @SerializedName("p11")
    private String pushMsgProcessTime;

    @SerializedName("p12")
    private String pushMsgClickTime;

    @SerializedName("p13")
    private String pushMsgDisplayTime;

    /**
     * Set by ReportSender when the report is assembled; it reads the clock separately from
     * processTime, so the two can differ slightly.
     */
    @SerializedName("p14")
    private String pushMsgReportTime;

    /**
     * Numeric epoch milliseconds at which the report is due. ReportSender sets it to the build
     * time, or 1800000 ms later for non-immediate reports, so a report built at 5000 ms carries
     * 1805000.
     */
    @SerializedName("r22")
    private long reportProcessTime;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Long getPushId() {
        return pushId;
    }

    public void setPushId(Long pushId) {
        this.pushId = pushId;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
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

    public void setRtReport(String rtReport) {
        this.rtReport = rtReport;
    }

    public long getReportProcessTime() {
        return reportProcessTime;
    }

    public void setReportProcessTime(long reportProcessTime) {
        this.reportProcessTime = reportProcessTime;
    }
    
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setPushMsgProcessTime(String pushMsgProcessTime) {
        this.pushMsgProcessTime = pushMsgProcessTime;
    }

    public String getPushMsgClickTime() {
        return pushMsgClickTime;
    }

    public void setPushMsgClickTime(String pushMsgClickTime) {
        this.pushMsgClickTime = pushMsgClickTime;
    }

    public void setPushMsgDisplayTime(String pushMsgDisplayTime) {
        this.pushMsgDisplayTime = pushMsgDisplayTime;
    }

    public void setPushMsgReportTime(String pushMsgReportTime) {
        this.pushMsgReportTime = pushMsgReportTime;
    }

    /**
     * Lists every field, printing null ones as "null", so the output differs from the JSON, where
     * Gson leaves nulls out by default.
     */
    @Override
    public String toString() {
        return "DmpReportMsg [reportid=" + reportId + ", typeid=" + typeId + ", pushid=" + pushId
                + ", meid=" + meId + ", product=" + product + ", downtime=" + downTime
                + ", processtime=" + processTime + ", result=" + result + ", reportcontent="
                + reportContent + ", reporttype=" + reportType + ", pushmsgprocesstime="
                + pushMsgProcessTime + ", pushmsgclicktime=" + pushMsgClickTime
                + ", pushmsgdisplaytime=" + pushMsgDisplayTime + ", pushmsgreporttime="
                + pushMsgReportTime + ", rtreport=" + rtReport + ", reportprocesstime="
                + reportProcessTime + "]";
    }
}

/*
 * Mutable description of an outcome passed to ReportSender.reportWithStatus: a success flag, an
 * error message, extra information, an optional report type and an integer exception code. A fresh
 * instance reports a failure. succeed starts false, both strings start empty rather than null, and
 * reportType starts null, which selects the FAIL type and the fixed failure content.
 */
package com.zenlalio.android.app.update.report;

public class ReportStatus {

    private boolean succeed = false;

    private String errorMessage = "";

    private String information = "";

    /**
     * A bare int whose meaning depends on which ReportSender error table it belongs to, since each
     * table starts at 0.
     */
    private int mExceptionType;
    
    private String reportType;
    
    public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

    public int getExceptionType() {
		return mExceptionType;
	}

	public void setExceptionType(int exceptionType) {
		mExceptionType = exceptionType;
	}

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Setting null here behaves like the empty default, because ReportSender tests this value with
     * TextUtils.isEmpty.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}
	
	public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

}

package com.zendalia.data.content.raw.remote;

/** A cached entry the server took offline, kept until its row is deleted. */
public class PendingReport {
	public String packageName;
	public String dataAscb;
	public String signInfo;

	public PendingReport(String packageName, String dataAscb, String signInfo) {
		this.packageName = packageName;
		this.dataAscb = dataAscb;
		this.signInfo = signInfo;
	}
}

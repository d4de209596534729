package com.zendalia.rsdk.report.raw.listener;

/** The outcome of an exposure report, told once for each item. */
public interface IHjReportListener extends IHjReportSuccessListener {
}

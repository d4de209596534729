package com.zendalia.rsdk.report.raw.listener;

/** The outcome of a download-start report. */
public interface IHjDownloadListener extends IHjReportSuccessListener {
}

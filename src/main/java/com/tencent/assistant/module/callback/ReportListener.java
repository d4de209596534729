package com.tencent.assistant.module.callback;

/** Told how a report of an app ended: error 0 taken, 1 already reported, other codes failed. */
public interface ReportListener {
    void onReportFinish(int seq, int errorCode, long appId, long apkId);
}

package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.ReportListener;
import com.tencent.assistant.protocol.jce.ReportAppRequest;

/** Sends a user's report of an app to the store's backend (ReportAppRequest) and tells its listeners how it ended. */
public class ReportManager extends BaseEngine<ReportListener> {

    public int sendReport(long appId, long apkId, byte[] reportTypes, String content) {
        ReportAppRequest request = new ReportAppRequest();
        request.appId = appId;
        request.apkId = apkId;
        request.reportTypes = reportTypes;
        request.content = content;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        finish(seq, 0, (ReportAppRequest) request);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        finish(seq, errorCode, (ReportAppRequest) request);
    }

    private void finish(int seq, int errorCode, ReportAppRequest request) {
        for (ReportListener listener : callbackList()) {
            listener.onReportFinish(seq, errorCode, request.appId, request.apkId);
        }
    }
}

/*
 * Builds a report record from a received push message and the app details in ReportInfo,
 * serializes it to JSON with Gson through an instrumentation wrapper, and posts it to the shared
 * handler from HandlerHolder. The handler gets message code 4 with a bundle holding the JSON and a
 * flag that says whether to send at once. Any failure while building or posting, such as a null
 * reportInfo, is caught and printed, and then no message is posted.
 */
package com.zenlalio.android.app.update.report2;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.app.update.jsonbean.DmpPushMsg;
import com.zenlalio.android.app.update.jsonbean.DmpReportMsg;
import com.zenlalio.android.app.update.message.HandlerHolder;
import com.zenlalio.android.app.update.util.FlagUtil;

/**
 * Description:
 * 推送信息上报
 */
@NBSInstrumented
public class PushReporter {

    public static void reportPushMsg(DmpPushMsg msg, ReportInfo reportInfo) {
        try {
            // A null message or a report id of exactly "0" means nothing is reported.
            if (msg == null || "0".equals(msg.getReportId())) {
                return;
            }
            DmpReportMsg reportMsg = new DmpReportMsg();
            reportMsg.setReportId(msg.getReportId());
            reportMsg.setPushId(msg.getPushId());
            reportMsg.setTypeId(msg.getTypeId());
            // Both times start as the current moment; the send time is moved 30 minutes later only
            // when rtReport is non-empty and FlagUtil does not mark it as immediate.
            reportMsg.setProcessTime(Long.toString(System.currentTimeMillis()));
            reportMsg.setReportProcessTime(System.currentTimeMillis());
            if (!TextUtils.isEmpty(msg.getRtReport())) {
                reportMsg.setRtReport(msg.getRtReport());
                if (!FlagUtil.isImmediateReport(msg.getRtReport())) {//需要延迟的时间30分钟
                    reportMsg.setReportProcessTime(System.currentTimeMillis() + 30 * 60 * 1000);
                }
            }
            // Writes the package and version into the incoming push message as well as the report,
            // so the caller's object is changed too.
            msg.setResult(reportInfo.getPackageName());
            msg.setReportContent(reportInfo.getVersionName());
            reportMsg.setResult(reportInfo.getPackageName());
            reportMsg.setReportContent(reportInfo.getVersionName());
            reportMsg.setReportType(reportInfo.getChannelId());
            reportMsg.setPushMsgClickTime(msg.getPushMsgClickTime());
            reportMsg.setPushMsgReportTime(String.valueOf(System.currentTimeMillis()));
            reportMsg.setPushMsgProcessTime(msg.getPushMsgProcessTime());
            reportMsg.setPushMsgDisplayTime(msg.getPushMsgDisplayTime());
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            // The JSON string and the flag below are the only data the handler receives; the key
            // names must match those read by the handler for code 4.
            String data = NBSGsonInstrumentation.toJson(gson , reportMsg);
            bundle.putString("ota_app_update_bundle_report_msg_content", data);
            bundle.putBoolean("ota_app_update_bundle_report_msg_immediately_flag",
                    FlagUtil.isImmediateReport(msg.getRtReport()));
            // Message.obtain takes a message from the platform pool, and the handler owns it once
            // it is sent.
            Message message = Message.obtain();
            message.what = 4;
            message.setData(bundle);
            HandlerHolder.getHandler().sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

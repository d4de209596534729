package com.zenlalio.android.app.update.message;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.gson.Gson;
import com.zenlalio.android.app.update.jsonbean.DmpReportMsg;
import com.zenlalio.android.app.update.jsonbean.ReportListBean;
import com.zenlalio.android.app.update.storage.ReportMessageDatabase;
import com.zenlalio.android.app.update.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's report handler, on its own thread. Message 4 (from ReportSender and PushReporter) keeps
 * the report in ReportMessageDatabase and sends the due ones at once when it is immediate, else half
 * an hour later. Message 5 sends the stored reports that are due to the update server ("pushReport")
 * and deletes them when the server took them; offline they stay for the next send.
 */
public final class HandlerHolder {

    public static final int MSG_REPORT = 4;
    public static final int MSG_SEND_REPORTS = 5;
    private static final long REPORT_DELAY = 30 * 60 * 1000L;

    private static Context sContext;
    private static Handler sHandler;

    private HandlerHolder() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("AppUpdateReport");
            thread.start();
            sHandler = new Handler(thread.getLooper(), HandlerHolder::handle);
        }
        return sHandler;
    }

    private static boolean handle(Message msg) {
        if (msg.what == MSG_REPORT) {
            String content = msg.getData().getString("ota_app_update_bundle_report_msg_content");
            DmpReportMsg report = new Gson().fromJson(content, DmpReportMsg.class);
            try (ReportMessageDatabase db = new ReportMessageDatabase(sContext)) {
                db.insertReport(report.getReportId(), content);
            }
            if (msg.getData().getBoolean("ota_app_update_bundle_report_msg_immediately_flag")) {
                sendReports();
            } else {
                sHandler.sendEmptyMessageDelayed(MSG_SEND_REPORTS, REPORT_DELAY);
            }
            return true;
        }
        if (msg.what == MSG_SEND_REPORTS) {
            sendReports();
            return true;
        }
        return false;
    }

    private static void sendReports() {
        try (ReportMessageDatabase db = new ReportMessageDatabase(sContext)) {
            sendReports(db);
        }
    }

    private static void sendReports(ReportMessageDatabase db) {
        Gson gson = new Gson();
        List<DmpReportMsg> due = new ArrayList<DmpReportMsg>();
        long now = System.currentTimeMillis();
        try (Cursor c = db.queryAll()) {
            while (c.moveToNext()) {
                DmpReportMsg report = gson.fromJson(c.getString(c.getColumnIndexOrThrow("rptmsg")), DmpReportMsg.class);
                if (report.getReportProcessTime() <= now) {
                    due.add(report);
                }
            }
        }
        if (due.isEmpty() || !NetworkUtil2.isNetworkConnected(sContext)) {
            return;
        }
        ReportListBean list = new ReportListBean();
        list.setItemList(due);
        if (NetworkUtil2.postJson("pushReport", gson.toJson(list)) == null) {
            LogUtil.d("AppUpdate", "sendReports failed, " + due.size() + " kept");
            return;
        }
        for (DmpReportMsg report : due) {
            db.deleteReport(report.getReportId());
        }
    }
}

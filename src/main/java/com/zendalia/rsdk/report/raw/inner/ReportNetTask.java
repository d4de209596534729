package com.zendalia.rsdk.report.raw.inner;

import android.content.Context;
import android.net.Uri;

import com.zendalia.base.net.AbstractNetTask;
import com.zendalia.net.AbstractNetTask.LaunchMode;
import com.zendalia.net.AbstractNetTask.ReqType;
import com.zendalia.rsdk.report.data.ReportStorage;
import com.zendalia.rsdk.report.raw.listener.IHjReportSuccessListener;
import com.zendalia.rsdk.sdkutils.ReportVersionInfo;
import com.zendalia.rsdk.sdkutils.SdkUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Sends one logged report to the report server: GET /report/{action} with the item id, the host's
 * app and channel ids and a signature made with its app key.
 */
public class ReportNetTask extends AbstractNetTask {
    public static final String REPORT_URL = "http://report.zendalia.example/report/";

    private final String reportId;
    private final IHjReportSuccessListener listener;

    public ReportNetTask(Context context, String reportId, IHjReportSuccessListener listener) {
        super(context, false);
        this.reportId = reportId;
        this.listener = listener;
    }

    @Override
    public String getName() {
        return "HjReportNetTask_" + reportId;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.addnew;
    }

    @Override
    protected ReqType getReqType() {
        return ReqType.Get;
    }

    @Override
    protected String getURL() {
        String action = ReportStorage.getInstance(mContext).getAction(reportId);
        if (action == null) {
            return null;
        }
        String signed = action + reportId + ReportVersionInfo.APP_ID + ReportVersionInfo.CHANNEL_ID;
        return Uri.parse(REPORT_URL + action).buildUpon()
                .appendQueryParameter("id", reportId)
                .appendQueryParameter("app_id", ReportVersionInfo.APP_ID)
                .appendQueryParameter("channel_id", ReportVersionInfo.CHANNEL_ID)
                .appendQueryParameter("sdk_ver", ReportVersionInfo.SDK_VERSION)
                .appendQueryParameter("sign", SdkUtils.sign(signed))
                .build().toString();
    }

    @Override
    protected void onAddHeaders(HttpURLConnection conn) {
    }

    @Override
    protected void getEntity(OutputStream out) {
    }
}

package com.zendalia.rsdk.report.raw.inner;

import android.content.Context;
import android.net.Uri;

import com.zendalia.base.ITaskListener;
import com.zendalia.base.download.HjDownLoadManager;
import com.zendalia.base.download.HjDownloadItem;
import com.zendalia.base.net.AbstractNetTask;
import com.zendalia.base.utils.FileUtils;
import com.zendalia.net.AbstractNetTask.LaunchMode;
import com.zendalia.net.AbstractNetTask.ReqType;
import com.zendalia.rsdk.report.data.ReportStorage;
import com.zendalia.rsdk.report.raw.bean.HjDownloadBean;
import com.zendalia.rsdk.report.raw.bean.HjIncludeRecAndUpdateBean;
import com.zendalia.rsdk.report.raw.bean.HjRecommendListBean;
import com.zendalia.rsdk.report.raw.listener.IHjDownloadListener;
import com.zendalia.rsdk.report.raw.listener.IHjReportListener;
import com.zendalia.rsdk.report.raw.listener.IHjReportSuccessListener;
import com.zendalia.rsdk.report.raw.listener.IHjRequestRecommendListListener;
import com.zendalia.rsdk.sdkdexloader.HjSDKInterface;
import com.zendalia.rsdk.sdkutils.ReportVersionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The report SDK built in: each report is logged in {@link ReportStorage} under its action and sent
 * by a {@link ReportProcessor}; downloads run on {@link HjDownLoadManager}.
 */
public class DefaultSdkProxy implements HjSDKInterface {
    private Context mContext;

    public DefaultSdkProxy(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onRelase() {
    }

    private void report(String action, String id, IHjReportSuccessListener listener) {
        ReportStorage.getInstance(mContext).save(id, action);
        ReportProcessor processor = new ReportProcessor(mContext, id);
        processor.setListener(listener);
        processor.process();
    }

    @Override
    public void reportExposure(HashSet<String> items, IHjReportListener listener, boolean isreReport) {
        for (String id : items) {
            // a first report skips the items already exposed; a re-report sends them all again
            if (isreReport || ReportStorage.getInstance(mContext).getState(id) < 2) {
                report("exposure", id, listener);
            }
        }
    }

    @Override
    public void reportDownloadStart(HjDownloadBean downloadItem, IHjDownloadListener listener) {
        report("download_start", downloadItem.getId(), listener);
    }

    @Override
    public void reportDownloadSuccess(String id, IHjReportSuccessListener listener) {
        report("download_success", id, listener);
    }

    @Override
    public void reportActive(String id, IHjReportSuccessListener listener) {
        report("active", id, listener);
    }

    @Override
    public void reportInstall(String id, IHjReportSuccessListener listener) {
        report("install", id, listener);
    }

    @Override
    public void downloadItemWithShow(HjDownloadBean downloadItem, AbstractDownloadListener listener) {
        File dir = new File(FileUtils.getDownloadDir());
        dir.mkdirs();
        HjDownloadItem item = new HjDownloadItem(downloadItem.getId(), downloadItem.getName(),
                downloadItem.getDownloadUrl(), new File(dir, downloadItem.getId() + ".apk").getPath());
        HjDownLoadManager.getInstance(mContext).download(item, listener != null ? listener : new AbstractDownloadListener() {
        });
    }

    @Override
    public void requestRecommendList(final int pageNum, final int itemNum, final IHjRequestRecommendListListener listener) {
        AbstractNetTask task = new AbstractNetTask(mContext, false) {
            @Override
            public String getName() {
                return "HjRecommendListTask";
            }

            @Override
            public LaunchMode getLaunchMode() {
                return LaunchMode.updateold;
            }

            @Override
            protected ReqType getReqType() {
                return ReqType.Get;
            }

            @Override
            protected String getURL() {
                return Uri.parse(ReportNetTask.REPORT_URL + "recommend").buildUpon()
                        .appendQueryParameter("app_id", ReportVersionInfo.APP_ID)
                        .appendQueryParameter("channel_id", ReportVersionInfo.CHANNEL_ID)
                        .appendQueryParameter("page_num", String.valueOf(pageNum))
                        .appendQueryParameter("item_num", String.valueOf(itemNum))
                        .build().toString();
            }

            @Override
            protected void onAddHeaders(HttpURLConnection conn) {
            }

            @Override
            protected void getEntity(OutputStream out) {
            }
        };
        task.setListener(new ITaskListener<String>() {
            @Override
            public void finish(int resultCode, String response) {
                try {
                    JSONObject json = resultCode == 200 ? new JSONObject(response) : null;
                    if (json == null || json.optInt("result", -1) != 0) {
                        ErrorInfo error = DefaultErrorInfoParser.parse(response);
                        listener.onFaild(error == null ? resultCode : error.errorCode, error == null ? response : error.errorMessage);
                        return;
                    }
                    HjIncludeRecAndUpdateBean bean = new HjIncludeRecAndUpdateBean();
                    bean.setHas_more(json.optInt("has_more"));
                    List<HjRecommendListBean> list = new ArrayList<HjRecommendListBean>();
                    JSONArray array = json.optJSONArray("list");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        HjRecommendListBean item = new HjRecommendListBean();
                        item.setId(o.optString("id"));
                        item.setPackageName(o.optString("package_name"));
                        item.setName(o.optString("name"));
                        item.setDownloadUrl(o.optString("download_url"));
                        item.setIconUrl(o.optString("icon_url"));
                        list.add(item);
                    }
                    bean.setHjRecommendListBeens(list);
                    listener.onSuccess(bean);
                } catch (Exception e) {
                    listener.onFaild(-1, "UNKNOW_ERROR");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onFaild(errorCode, errorMessage);
            }
        });
        new Thread(task).start();
    }
}

package com.zendalia.rsdk.sdkdexloader;

import android.content.Context;

import com.zendalia.rsdk.report.raw.bean.HjDownloadBean;
import com.zendalia.rsdk.report.raw.inner.AbstractDownloadListener;
import com.zendalia.rsdk.report.raw.listener.IHjDownloadListener;
import com.zendalia.rsdk.report.raw.listener.IHjReportListener;
import com.zendalia.rsdk.report.raw.listener.IHjReportSuccessListener;
import com.zendalia.rsdk.report.raw.listener.IHjRequestRecommendListListener;

import java.util.HashSet;

/** The report SDK's work behind HjReportClient. */
public interface HjSDKInterface {
    void init(Context context);

    void onRelase();

    void reportExposure(HashSet<String> items, IHjReportListener listener, boolean isreReport);

    void reportDownloadStart(HjDownloadBean downloadItem, IHjDownloadListener listener);

    void reportDownloadSuccess(String id, IHjReportSuccessListener listener);

    void reportActive(String id, IHjReportSuccessListener listener);

    void reportInstall(String id, IHjReportSuccessListener listener);

    void downloadItemWithShow(HjDownloadBean downloadItem, AbstractDownloadListener listener);

    void requestRecommendList(int pageNum, int itemNum, IHjRequestRecommendListListener listener);
}

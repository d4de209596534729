/*
 * Process-wide entry point for the reporting SDK. A lazily created singleton registers the
 * download broadcast receiver and the report initializer. It then forwards exposure, download,
 * install, activation and recommendation calls to an HjSDKInterface proxy. The proxy comes from
 * initWithAppIdAndChannelId, which builds a DefaultSdkProxy, or from setProxy, which gets one from
 * ProxyFactory. Until one of them runs, every report and request method returns without doing
 * anything. release tears down the proxy and clears the singleton, so the next getInstance builds
 * a new client and registers the receiver again.
 */
package com.zendalia.rsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.base.download.receiver.HjDownloadReceiver;
import com.zendalia.base.utils.LogUtils;
import com.zendalia.rsdk.report.base.init.ReportInitializer;
import com.zendalia.rsdk.report.raw.bean.HjDownloadBean;
import com.zendalia.rsdk.report.raw.inner.AbstractDownloadListener;
import com.zendalia.rsdk.report.raw.inner.DefaultSdkProxy;
import com.zendalia.rsdk.report.raw.listener.IHjDownloadListener;
import com.zendalia.rsdk.report.raw.listener.IHjReportListener;
import com.zendalia.rsdk.report.raw.listener.IHjReportSuccessListener;
import com.zendalia.rsdk.report.raw.listener.IHjRequestRecommendListListener;
import com.zendalia.rsdk.sdkdexloader.HjSDKInterface;
import com.zendalia.rsdk.sdkdexloader.proxy.ProxyFactory;
import com.zendalia.rsdk.sdkutils.ReportVersionInfo;
import com.zendalia.rsdk.sdkutils.SdkUtils;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 上报客户端
 * <p>
 * 应用模块可以通过其 getInstance 函数来获得 HjReportClient 对象，
 * 使用完毕后请调用 release 函数
 */
public class HjReportClient {

    private static final String TAG = "HjReportClient";

    private Context mContext = null;
    private HjSDKInterface mContentTransactionProxy = null;

    /**
     * 静态单例
     */
    private static volatile HjReportClient sHjReportClient = null;
    public static ConcurrentHashMap<String, String> map = null;

    public static int ENVIRONMENT = 2;

    /**
     * 单例函数
     */
    public static HjReportClient getInstance(Context context) {
        // Double-checked locking; the volatile field makes the fully built client visible to other
        // threads. Once an instance exists, the context passed on later calls is ignored.
        if (sHjReportClient == null) {
            synchronized (HjReportClient.class) {
                if (sHjReportClient == null) {
                    sHjReportClient = new HjReportClient(context);
                }
            }
        }
        return sHjReportClient;
    }

    /**
     * 私有构造函数
     */
    private HjReportClient(Context context) {
        // Keeping only the application context stops the long-lived singleton from holding an
        // Activity.
        this.mContext = context.getApplicationContext();
        // 注册下载广播接收器
        HjDownloadReceiver.registerReceiver(mContext);
        ReportInitializer.init(mContext);
        LogUtils.d(TAG, "Nexa  MSDK Version:1.3.0");
    }

    /**
     * 初始化SDK
     */
    private void init() {
        LogUtils.d(TAG, "===========HjReportClient init=============");
        // Only the first successful init creates a proxy; later calls, and calls after setProxy,
        // keep the existing one.
        if (mContentTransactionProxy == null) {
            mContentTransactionProxy = new DefaultSdkProxy(mContext);
            mContentTransactionProxy.init(mContext);
        }
    }

    /**
     * 改用动态加载的代理
     */
    public void setProxy() {
        // Replaces the current proxy unconditionally, including one made by init.
        mContentTransactionProxy = ProxyFactory.getInstance(mContext).getProxy();
        mContentTransactionProxy.init(mContext);
    }

    /**
     * 释放代理并销毁静态实例
     */
    public void release() {
        if (mContentTransactionProxy != null) {
            mContentTransactionProxy.onRelase();
            mContentTransactionProxy = null;
        }
        // Callers that still hold this object keep a client whose proxy is null, so all its report
        // methods do nothing.
        releaseStaticSingleInstance();
        LogUtils.d(TAG, "==========HjReportClient close==========");
    }

    /**
     * 销毁静态实例
     */
    private static void releaseStaticSingleInstance() {
        sHjReportClient = null;
    }

    public void initWithAppIdAndChannelId(String appId, String channelId, String appKey) {
        // All three values must be non-empty; otherwise nothing is stored and no proxy is made.
        // They go into static fields, so they apply to every instance.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channelId)
                && !TextUtils.isEmpty(appKey)) {
            ReportVersionInfo.APP_ID = appId;
            ReportVersionInfo.CHANNEL_ID = channelId;
            SdkUtils.SECRET = appKey;
            init();
        }

    }

    /**
     * 传入环境变量
     */
    public void changeEnvironment(int Environment) {
        // The field is static, so the value outlives release and applies to any later instance.
        ENVIRONMENT = Environment;
    }

    /**
     * 提交曝光数据
     */
    public void reportExposure(HashSet<String> item, IHjReportListener listener,
                               boolean isreReport) {
        // A null or empty set returns at once; the call is also dropped when the listener is null
        // or no proxy exists.
        if (item == null || item.size() <= 0) {
            return;
        }
        if (mContentTransactionProxy != null && listener != null) {
            mContentTransactionProxy.reportExposure(item, listener, isreReport);
        }
    }

    /**
     * 提交开始下载数据
     */
    public void reportDownloadStart(HjDownloadBean downloadItem, IHjDownloadListener listener) {
        if (downloadItem == null) {
            return;
        }

        if (mContentTransactionProxy != null && listener != null) {
            mContentTransactionProxy.reportDownloadStart(downloadItem, listener);
        }
    }

    /**
     * 提交完成下载包
     */
    public void reportDownloadSuccess(String id, IHjReportSuccessListener listener) {
        // Download-success, activation and install reports share one rule: an empty or null id, a
        // null listener or a missing proxy makes the call do nothing.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mContentTransactionProxy != null && listener != null) {
            mContentTransactionProxy.reportDownloadSuccess(id, listener);
        }
    }

    /**
     * 提交激活数据
     */
    public void reportActive(String id, IHjReportSuccessListener listener) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mContentTransactionProxy != null && listener != null) {
            mContentTransactionProxy.reportActive(id, listener);
        }
    }

    /**
     * 提交安装包数据
     */
    public void reportInstall(String id, IHjReportSuccessListener listener) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mContentTransactionProxy != null && listener != null) {
            mContentTransactionProxy.reportInstall(id, listener);
        }
    }


    /**
     * 下载应用并显示
     */
    public void downloadItemWithShow(HjDownloadBean downloadItem,
                                     AbstractDownloadListener listener) {
        if (downloadItem == null) {
            return;
        }
        // Unlike the report methods, this passes the listener on even when it is null.
        if (mContentTransactionProxy != null) {
            mContentTransactionProxy.downloadItemWithShow(downloadItem, listener);
        }
    }

    public void requestRecommendList(int page_num, int item_num,
                                     IHjRequestRecommendListListener listener) {
        // The listener is required here, but page_num and item_num reach the proxy unchecked.
        if (listener == null) {
            return;
        }

        if (mContentTransactionProxy != null) {
            mContentTransactionProxy.requestRecommendList(page_num, item_num, listener);
        }
    }
}

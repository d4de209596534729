package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.KeyUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DownloadAppHelper implements DownloadManager.DownloadObserver {

    public AppInfo appInfo;

    private DownLoadStateChangListener listener;
    private int load_state = 0;//下载的状态
    private static Map<String, DownloadAppHelper> helpers = new HashMap<>();

    public void setListener(DownLoadStateChangListener listener) {
        this.listener = listener;
    }

    private DownloadAppHelper(AbsHjAd.Ad ad) {
        appInfo = new AppInfo(ad);
        appInfo.setId(ad.adUUID);
        appInfo.setDownloadUrl(ad.clkurl.replace("${GDT}", ""));
        appInfo.setPackageName(ad.bundle);
        appInfo.setName(KeyUtil.getMD5(ad.clkurl));
    }

    public DownloadAppHelper(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public DownloadAppHelper(String url, long size) {
        appInfo = new AppInfo();
        appInfo.setId(UUID.randomUUID().toString());
        appInfo.setDownloadUrl(url);
        appInfo.setPackageName(null);
        appInfo.setName(KeyUtil.getMD5(url));
        appInfo.setSize(size);
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            synchronized (DownloadAppHelper.class) { helpers.remove(appInfo.getId()); }
            DownloadManager.getInstance().unRegisterObserver(DownloadAppHelper.this);
            HjUIUtils.removeCallbacks(this);
        }
    };

    public static synchronized void download(DownloadAppHelper helper) {
        DownloadManager instance = DownloadManager.getInstance();
        // 未知、下载完成、下载错误时重新注册观察者
        if (helper.load_state == 0 || helper.load_state == 4 || helper.load_state == -1) {
            instance.registerObserver(helper);
        }
        instance.download(helper.appInfo);
        helper.load_state = 1;
    }

    public static synchronized void download(AbsHjAd.Ad ad, DownLoadStateChangListener listener) {
        DownloadAppHelper downloadAppHelper = helpers.get(ad.adUUID);
        if (downloadAppHelper == null) {
            downloadAppHelper = new DownloadAppHelper(ad);
            helpers.put(ad.adUUID, downloadAppHelper);
        }
        downloadAppHelper.setListener(listener);
        DownloadManager instance = DownloadManager.getInstance();
        if (downloadAppHelper.load_state == 0 || downloadAppHelper.load_state == 4 || downloadAppHelper.load_state == -1) {
            instance.registerObserver(downloadAppHelper);
        }
        instance.download(downloadAppHelper.appInfo);
        downloadAppHelper.load_state = 1;
    }

    @Override
    public void onDownloadStateChanged(DownloadTask downloadTask) {
        if (appInfo.getPackageName().endsWith(downloadTask.getPackageName())) {
            load_state = downloadTask.getState();
            if (load_state == 2) {
                if (listener != null) {
                    listener.onStartDownLoadApp(appInfo);
                }
            } else if (load_state == 4) {
                HjAdLogUtils.i("app 下载成功");
                HjUIUtils.showToastSafe("下载成功！");
                DownloadManager instance = DownloadManager.getInstance();
                if (appInfo.isFakepk) {
                    DownloadTask remove = instance.mDownloadMap.remove(appInfo.getPackageName());
                    if (remove != null) {
                        appInfo.setPackageName4File(downloadTask.getFilePath());
                        remove.setPackageName(appInfo.getPackageName());
                        appInfo.ad.bundle = appInfo.getPackageName();
                        instance.mDownloadMap.put(appInfo.getPackageName(), remove);
                    }
                }
                instance.install(appInfo);
                HjUIUtils.postDelayed(task, 1800000);
                HjAdLogUtils.i("postDelayed task Delayed---->" + 1800000);
                if (listener != null) {
                    listener.onDownLoadedApp(appInfo);
                }
            } else if (load_state == -1) {
                HjUIUtils.showToastSafe("下载失败！");
                ThreadManager.getShortPool().execute(task);
                HjAdLogUtils.i("ThreadManager execute task ");
                if (listener != null) {
                    listener.onDownLoadedEro(appInfo);
                }
            } else if (load_state == 5) {
                if (listener != null) {
                    listener.onAppInsalled(appInfo);
                }
                if (DownloadManager.isAppInstalled(appInfo.getPackageName())) {
                    String filePath = HjAdFileUtils.getDownloadDir() + appInfo.getName() + ".apk";
                    File file = new File(filePath);
                    if (file.exists() && file.delete()) {
                        HjAdLogUtils.i(downloadTask.getPackageName() + "下载完毕，被删除");
                    }
                }
                boolean open = DownloadManager.open(appInfo.getPackageName());
                if (listener != null && open) {
                    listener.onAppOpen(appInfo, open);
                }
                ThreadManager.getShortPool().execute(task);
                HjAdLogUtils.i("ThreadManager execute task ");
            }
        }
    }

    @Override
    public void onDownloadProgressed(DownloadTask task) {
        if (listener != null && appInfo.getPackageName().endsWith(task.getPackageName())) {
            listener.onDownLoadProgress(appInfo, task.getProgress());
        }
    }
}

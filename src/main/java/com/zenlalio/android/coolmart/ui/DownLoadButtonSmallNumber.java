package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.statis.StatisCallback;

/**
 * The small button of app rows that are bound from plain fields (home lists, gifts); it reports
 * each tap to a statistics callback with the action it took.
 */
public class DownLoadButtonSmallNumber extends DownLoadButtonSmall {
    private StatisCallback statisCallback;

    public DownLoadButtonSmallNumber(Context context) {
        super(context);
    }

    public DownLoadButtonSmallNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindApp(String packageName, String appName, String apkUrl, String iconUrl, int versionCode, String packageId, long size, String md5) {
        APKBean bean = new APKBean(packageName, appName, apkUrl, iconUrl, size, versionCode, packageId, 0);
        bean.setApkMD5(md5);
        setBaseButtonData(bean);
    }

    public void setAppInfo(String packageName, String appName, String apkUrl, String iconUrl, int versionCode, String packageId, long size) {
        bindApp(packageName, appName, apkUrl, iconUrl, versionCode, packageId, size, null);
    }

    public void setStatisListener(StatisCallback callback) {
        this.statisCallback = callback;
    }

    private static String actionOf(int status) {
        switch (status) {
            case 1:
                return "download";
            case 3:
                return "pause";
            case 8:
                return "open";
            case 9:
                return "install";
            case 11:
                return "update";
            default:
                return "resume";
        }
    }

    @Override
    public void onClick(View v) {
        String action = actionOf(getBtnStatus());
        super.onClick(v);
        if (statisCallback != null) {
            statisCallback.onEventRecorded("download_button", action);
        }
    }
}

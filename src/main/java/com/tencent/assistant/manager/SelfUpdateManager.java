package com.tencent.assistant.manager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.GetSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.GetSelfUpdateResponse;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.ChannelUtil;

/**
 * Asks the store's backend for a newer client (GetSelfUpdateRequest) and keeps what it found.
 * A newer version opens SelfUpdateActivity: always when the user asked or the update is forced,
 * else at most once a day (the last remind time). The update button downloads the new APK.
 */
public class SelfUpdateManager extends BaseEngine<Object> {
    public static final byte UPDATE_NORMAL = 1;
    public static final byte UPDATE_FORCE = 2;
    private static SelfUpdateManager instance;
    private volatile SelfUpdateInfo updateInfo;

    public static class SelfUpdateInfo {
        public int versionCode;
        public String versionName;
        public String description;
        public String downloadUrl;
        public long fileSize;
        public String md5;
        public byte updateType;
    }

    public static synchronized SelfUpdateManager getInstance() {
        if (instance == null) {
            instance = new SelfUpdateManager();
        }
        return instance;
    }

    /** byUser: asked from the settings screen, which also says when there is nothing newer. */
    public void startCheck(boolean byUser) {
        GetSelfUpdateRequest request = new GetSelfUpdateRequest();
        request.packageName = AstApp.getInstance().getPackageName();
        request.versionCode = getVersionCode();
        request.channelId = ChannelUtil.getChannelId();
        XLog.i("SelfUpdateManager", "check, version " + request.versionCode + ", by user " + byUser);
        this.byUser = byUser;
        send(request);
    }

    private volatile boolean byUser;

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        GetSelfUpdateResponse rsp = (GetSelfUpdateResponse) response;
        if (rsp.versionCode <= ((GetSelfUpdateRequest) request).versionCode) {
            this.updateInfo = null;
            if (this.byUser) {
                Toast.makeText(AstApp.getInstance(), "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        SelfUpdateInfo info = new SelfUpdateInfo();
        info.versionCode = rsp.versionCode;
        info.versionName = rsp.versionName;
        info.description = rsp.description;
        info.downloadUrl = rsp.downloadUrl;
        info.fileSize = rsp.fileSize;
        info.md5 = rsp.md5;
        info.updateType = rsp.updateType;
        this.updateInfo = info;
        if (this.byUser || isForceUpdate() || !TimeUtil.isInThisDay(ChannelUtil.getLastRemindTime())) {
            Intent intent = new Intent(AstApp.getInstance(), SelfUpdateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AstApp.getInstance().startActivity(intent);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        XLog.i("SelfUpdateManager", "check failed " + errorCode);
        if (this.byUser) {
            Toast.makeText(AstApp.getInstance(), "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    public SelfUpdateInfo getUpdateInfo() {
        return this.updateInfo;
    }

    public boolean isForceUpdate() {
        SelfUpdateInfo info = this.updateInfo;
        return info != null && info.updateType == UPDATE_FORCE;
    }

    /** A newer version was found. */
    public boolean shouldUpdate() {
        return this.updateInfo != null;
    }

    /** Downloads the new APK through the download queue; the installer opens when it is done. */
    public DownloadTask2 startDownload() {
        SelfUpdateInfo info = this.updateInfo;
        if (info == null) {
            return null;
        }
        SimpleAppModel model = new SimpleAppModel();
        model.appId = info.versionCode;
        model.apkId = info.versionCode;
        model.packageName = AstApp.getInstance().getPackageName();
        model.appName = AstApp.getInstance().getApplicationInfo().loadLabel(AstApp.getInstance().getPackageManager()).toString();
        model.versionCode = info.versionCode;
        model.versionName = info.versionName;
        model.downloadUrl = info.downloadUrl;
        model.fileSize = info.fileSize;
        model.apkMd5 = info.md5;
        DownloadTask2 task = DownloadTask2.create(model, new StatInfo(model.apkId, 2016, 0, "self_update", 0));
        task.autoInstall = true;
        DownloadActionHelper.startDownload(task);
        return task;
    }

    private static int getVersionCode() {
        try {
            return AstApp.getInstance().getPackageManager().getPackageInfo(AstApp.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

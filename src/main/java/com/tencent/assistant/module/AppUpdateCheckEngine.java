package com.tencent.assistant.module;

import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.module.updateinfo.UpdateInfoListener;

/**
 * Asks the store which installed apps it has in a newer version (GetAppUpdateRequest with each
 * installed package and version) and keeps the answer as the updatable apps.
 */
public class AppUpdateCheckEngine extends BaseEngine<UpdateInfoListener> {
    private static AppUpdateCheckEngine instance;
    private volatile List<SimpleAppModel> updatableApps = new ArrayList<>();

    public static synchronized AppUpdateCheckEngine getInstance() {
        if (instance == null) {
            instance = new AppUpdateCheckEngine();
        }
        return instance;
    }

    public int request() {
        GetAppUpdateRequest request = new GetAppUpdateRequest();
        request.appList = new ArrayList<>();
        for (PackageInfo info : AstApp.getInstance().getPackageManager().getInstalledPackages(0)) {
            InstalledAppItem item = new InstalledAppItem();
            item.packageName = info.packageName;
            item.versionCode = info.versionCode;
            request.appList.add(item);
        }
        return send(request);
    }

    /** The apps of the last answer (the update's model: its version, URL and size). */
    public List<SimpleAppModel> getUpdatableApps() {
        return new ArrayList<>(this.updatableApps);
    }

    void setUpdatableApps(List<SimpleAppModel> apps) {
        this.updatableApps = apps;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        List<SimpleAppModel> apps = new ArrayList<>();
        List<AppSimpleDetail> list = ((GetAppUpdateResponse) response).updateList;
        if (list != null) {
            for (AppSimpleDetail detail : list) {
                apps.add(AppStateHelper.toSimpleAppModel(detail));
            }
        }
        this.updatableApps = apps;
        XLog.i("AppUpdateCheckEngine", "updatable " + apps.size());
        com.tencent.assistant.module.updatable.UpdatableSumManager.getInstance().refresh();
        for (UpdateInfoListener listener : callbackList()) {
            listener.onUpdateInfoLoaded(getUpdatableApps());
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (UpdateInfoListener listener : callbackList()) {
            listener.onUpdateInfoFailed(errorCode);
        }
    }
}

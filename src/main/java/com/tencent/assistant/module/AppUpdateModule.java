package com.tencent.assistant.module;

import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.UpdateCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The apps that can be updated: an install, removal or replacement on the device changes their number, which the
 * registered screens are told.
 */
public class AppUpdateModule implements LocalResListener {
    private static AppUpdateModule instance;
    private final List<UpdateCallback> callbacks = new CopyOnWriteArrayList<>();

    public static synchronized AppUpdateModule getInstance() {
        if (instance == null) {
            instance = new AppUpdateModule();
            LocalResManager.getInstance().registerListener(instance);
        }
        return instance;
    }

    public void register(UpdateCallback callback) {
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public void unregister(UpdateCallback callback) {
        this.callbacks.remove(callback);
    }

    private void notifyChanged() {
        int count = AppStateHelper.getUpdatableCount();
        for (UpdateCallback callback : this.callbacks) {
            callback.onUpdateCountChanged(count);
        }
    }

    @Override
    public void onPackageRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        notifyChanged();
    }

    @Override
    public void onPackageUnRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        notifyChanged();
    }

    @Override
    public void onPackageChanged(LocalApkInfo localApkInfo, boolean isSucc) {
        notifyChanged();
    }
}

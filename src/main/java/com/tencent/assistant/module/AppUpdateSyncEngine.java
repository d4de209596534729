package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.updatable.UpdatableSumManager;
import com.tencent.assistant.utils.ApkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the kept updatable apps in line with the device between two checks: an app since
 * installed in the update's version (or removed) is no longer updatable.
 */
public class AppUpdateSyncEngine {
    private static AppUpdateSyncEngine instance;

    public static synchronized AppUpdateSyncEngine getInstance() {
        if (instance == null) {
            instance = new AppUpdateSyncEngine();
        }
        return instance;
    }

    public void request() {
        AppUpdateCheckEngine check = AppUpdateCheckEngine.getInstance();
        List<SimpleAppModel> left = new ArrayList<>();
        for (SimpleAppModel app : check.getUpdatableApps()) {
            int installed = ApkUtil.getInstalledVersionCode(app.packageName);
            if (installed >= 0 && installed < app.versionCode) {
                left.add(app);
            }
        }
        check.setUpdatableApps(left);
        UpdatableSumManager.getInstance().refresh();
    }
}

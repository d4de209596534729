package com.tencent.assistant.module.updatable;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.AppUpdateCheckEngine;

/** The number of installed apps with an update, kept in AppConfig "updatable_sum" for the badges. */
public class UpdatableSumManager {
    private static UpdatableSumManager instance;

    public static synchronized UpdatableSumManager getInstance() {
        if (instance == null) {
            instance = new UpdatableSumManager();
        }
        return instance;
    }

    public void refresh() {
        AppConfig.getInstance().set("updatable_sum", Integer.valueOf(AppUpdateCheckEngine.getInstance().getUpdatableApps().size()));
    }

    public int getSum() {
        return AppConfig.getInstance().getInt("updatable_sum", 0);
    }
}

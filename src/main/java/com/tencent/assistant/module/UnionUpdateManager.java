package com.tencent.assistant.module;

import com.tencent.assistant.manager.SelfUpdateManager;

/** The store's update information as one: its own update and the installed apps' updates. */
public class UnionUpdateManager {
    private static UnionUpdateManager instance;

    public static synchronized UnionUpdateManager getInstance() {
        if (instance == null) {
            instance = new UnionUpdateManager();
        }
        return instance;
    }

    public void requestUnionUpdate() {
        SelfUpdateManager.getInstance().startCheck(false);
        AppUpdateCheckEngine.getInstance().request();
    }
}

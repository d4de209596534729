package com.tencent.assistant.module;

import qd.tencent.assistant.module.ModuleManager;

/** Takes the settings the store keeps for this channel (its channel configuration), whether or not asked today. */
public class SettingSyncManager {
    private static SettingSyncManager instance;

    public static synchronized SettingSyncManager getInstance() {
        if (instance == null) {
            instance = new SettingSyncManager();
        }
        return instance;
    }

    public void sync() {
        ModuleManager.getInstance().update(true);
    }
}

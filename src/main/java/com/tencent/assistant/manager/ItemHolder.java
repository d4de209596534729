package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.silentinstall.PackageUtils;

/** For a store installed as a system app: whether it may install silently, kept in AppConfig "silent_install". */
public class ItemHolder {
    private static ItemHolder instance;

    public static synchronized ItemHolder getInstance() {
        if (instance == null) {
            instance = new ItemHolder();
        }
        return instance;
    }

    public void refresh() {
        AppConfig.getInstance().set("silent_install", Boolean.valueOf(PackageUtils.canSilentInstall(AstApp.getInstance())));
    }
}

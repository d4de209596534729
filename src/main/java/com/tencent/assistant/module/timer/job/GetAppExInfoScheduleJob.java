/*
 * Periodic job that refreshes the local installed-app and resource data and the app info cache,
 * then runs data collection and a module update. When PackageUtils reports the app as a system
 * package, it also refreshes ItemHolder. Scheduling, the network check and last run bookkeeping
 * come from BaseScheduleJob.
 */
package com.tencent.assistant.module.timer.job;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.data.AppInfoCache;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.ItemHolder;
import com.tencent.assistant.module.timer.BaseScheduleJob;
import com.tencent.assistant.silentinstall.PackageUtils;

import qd.tencent.assistant.collect.DataCollector;
import qd.tencent.assistant.module.ModuleManager;

public class GetAppExInfoScheduleJob extends BaseScheduleJob {

    private static GetAppExInfoScheduleJob instance = null;

    public static synchronized GetAppExInfoScheduleJob getInstance() {
        GetAppExInfoScheduleJob getAppExInfoScheduleJob;
        synchronized (GetAppExInfoScheduleJob.class) {
            if (instance == null) {
                instance = new GetAppExInfoScheduleJob();
            }
            getAppExInfoScheduleJob = instance;
        }
        return getAppExInfoScheduleJob;
    }

    @Override
    public void execute() {
        // The local refreshes come before the cache refresh, the collector and the module update,
        // in that order.
        LocalResManager.refreshInstalledApps();
        LocalResManager.refreshLocalResources();
        AppInfoCache.getInstance().refresh();
        DataCollector.getInstance().collect();
        ModuleManager.getInstance().update(false);
        if (PackageUtils.isSystemPackage(AstApp.getInstance())) {
            ItemHolder.getInstance().refresh();
        }
    }

    /**
     * The interval is read from AppConfig key get_appextinfo. It falls back to 10800 s, which is
     * three hours, when the key is unset.
     */
    @Override
    public int getPeriod() {
        return AppConfig.getInstance().getInt("get_appextinfo", 10800);
    }
}

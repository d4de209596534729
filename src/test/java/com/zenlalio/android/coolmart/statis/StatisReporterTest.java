package com.zenlalio.android.coolmart.statis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.appdata.AppDataAgent;
import com.zenlalio.appdata.storage.AppDataDbProxy;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.HashMap;

import stubs.server.AppDataApi;
import stubs.server.StubServerRule;

/** The store's statistics events (start, download, install) are queued by the AppData agent and reach the analytics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisReporterTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void eventsArriveAtTheStatisticsStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.init(app);
        // the device's data partition has room, so the agent keeps the events
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        int before = AppDataApi.UPLOADS.size();

        StatisReporter.reportLaunch(app, "launch-h6", "icon", false);
        StatisReporter.reportDownload(app, "download-h6", "100", "好游戏", "app-h6", 1048576L);
        StatisReporter.reportInstallStatus(app, "install-ok-h6", "100", "好游戏", "app-h6");
        HashMap<String, String> quit = new HashMap<>();
        quit.put("Quittype", "quit-h6");
        StatisSender.sendEvent(app, 30, "home", quit); // as MainApplication.onTrimMemory

        // flush once, when the agent's worker has stored all four events: a flush in between would split them into
        // two upload files, and on a slow mobile network the agent sends only one file per 30 minutes
        long end = System.currentTimeMillis() + 20000;
        while (!AppDataDbProxy.getInstance(app).loadEvents().values().toString().contains("quit-h6")) {
            assertTrue("quit event not stored", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        AppDataAgent.flushImmediately(app);
        while (!(received(before, "launch-h6") && received(before, "download-h6")
                && received(before, "install-ok-h6") && received(before, "quit-h6"))) {
            assertTrue("events did not arrive: " + AppDataApi.UPLOADS, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static boolean received(int from, String text) {
        synchronized (AppDataApi.UPLOADS) {
            for (int i = from; i < AppDataApi.UPLOADS.size(); i++) {
                if (AppDataApi.UPLOADS.get(i).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

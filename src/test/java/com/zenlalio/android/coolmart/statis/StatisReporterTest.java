package com.zenlalio.android.coolmart.statis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.appdata.AppDataAgent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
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
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        int before = AppDataApi.UPLOADS.size();

        StatisReporter.reportLaunch(app, "launch-h6", "icon", false);
        StatisReporter.reportDownload(app, "download-h6", "100", "好游戏", "app-h6", 1048576L);
        StatisReporter.reportInstallStatus(app, "install-ok-h6", "100", "好游戏", "app-h6");
        HashMap<String, String> quit = new HashMap<>();
        quit.put("Quittype", "quit-h6");
        StatisSender.sendEvent(app, 30, "home", quit); // as MainApplication.onTrimMemory

        // the agent may split the events into several upload files (its session timeout flushes too); on Wi-Fi
        // it sends each file at once, so flush until all have arrived
        long end = System.currentTimeMillis() + 60000;
        while (!(received(before, "launch-h6") && received(before, "download-h6")
                && received(before, "install-ok-h6") && received(before, "quit-h6"))) {
            assertTrue("events did not arrive: " + AppDataApi.UPLOADS, System.currentTimeMillis() < end);
            AppDataAgent.flushImmediately(app);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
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

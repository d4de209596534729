package com.zenlalio.android.app.update.noha;

import static com.zenlalio.android.coolmart.ScreenTests.noNetwork;
import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miraro.util.FileChecksum;
import com.zenlalio.android.app.update.AppUpdateService;
import com.zenlalio.android.app.update.dlpkg.utils.HashUtils;
import com.zenlalio.android.app.update.jsonbean.ConfigSettingBean;
import com.zenlalio.android.app.update.jsonbean.DmpPushMsg;
import com.zenlalio.android.app.update.report.ReportSender;
import com.zenlalio.android.app.update.storage.PushStrategyStore;
import com.zenlalio.android.app.update.storage.ReportMessageDatabase;
import com.zenlalio.android.app.update.storage.StorageHelper;
import com.zenlalio.android.app.update.storage.StrategyDatabase;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import stubs.server.StubServerRule;
import stubs.server.UpgradeApi;

/** The update SDK's service on its poll alarm: the pushed app list is downloaded and reported to the update server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessAppServiceTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = new File(app.getExternalFilesDir(null), "appupdate");
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Starts the service with the poll alarm's intent once the alarm is due. */
    private void fireDueAlarm() {
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        if (next != null && next.triggerAtTime <= System.currentTimeMillis()) {
            alarms.getNextScheduledAlarm();
            Intent alarm = shadowOf(next.operation).getSavedIntent();
            Robolectric.buildService(ProcessAppService.class, alarm).create().startCommand(0, 1);
        }
    }

    /** The push reports of this test, the stand-in's list being shared by all. */
    private final int before = UpgradeApi.PUSH_REPORTS.size();

    private JsonObject report(String reportId) {
        synchronized (UpgradeApi.PUSH_REPORTS) {
            for (String text : UpgradeApi.PUSH_REPORTS.subList(before, UpgradeApi.PUSH_REPORTS.size())) {
                JsonObject report = JsonParser.parseString(text).getAsJsonObject();
                if (reportId.equals(report.get("r1").getAsString())) {
                    return report;
                }
            }
        }
        return null;
    }

    @Test
    public void pushedAppListIsDownloadedAndReported() throws Exception {
        ShadowStatFs.registerStats(root, 100000, 100000, 100000);

        // the host starts the SDK: the overdue server check is scheduled and its alarm armed
        Robolectric.buildService(ProcessAppService.class).create().startCommand(0, 1);
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("APPUPDATE_NETWORK_QUEUE", alarm.getAction());
        Robolectric.buildService(ProcessAppService.class, alarm).create().startCommand(0, 2);

        // message 101's app is downloaded, MD5 checked and reported; message 102 has no app to fetch
        waitFor(() -> report("9101") != null && report("9102") != null);
        JsonObject done = report("9101");
        assertEquals("com.standin.notes", done.get("r8").getAsString());
        assertEquals("2.1.0", done.get("r9").getAsString());
        assertEquals("DOWNLOAD", done.get("r10").getAsString());
        String url = "https://upgrade.example/AppUpdateServer/apk/notes-2.1.0.apk";
        File apk = new File(root, "apk/" + HashUtils.md5Hex(url));
        assertEquals(FileChecksum.getFileChecksum("stubs/server/data/upgrade/notes-2.1.0.apk"), FileChecksum.getFileChecksum(apk.getPath()));
        JsonObject failed = report("9102");
        assertEquals("failed", failed.get("r8").getAsString());
        assertEquals("FAIL", failed.get("r10").getAsString());
        assertEquals("Download url of update message is empty", failed.get("r9").getAsString());
    }

    @Test
    public void silentStrategyChecksForUpdatesOnItsAlarm() {
        ConfigSettingBean strategy = new ConfigSettingBean();
        strategy.setSilentFlag("true");
        strategy.setDelayCount(3600);
        strategy.setUpdateInterval(1);
        strategy.setPriority(3600);
        try (StrategyDatabase db = new StrategyDatabase(app)) {
            PushStrategyStore.savePushStrategy(db, strategy);
        }
        StorageHelper.setLastNetworkCheckTime(app, System.currentTimeMillis());
        StorageHelper.setLastPushId(app, 1000);

        Robolectric.buildService(ProcessAppService.class).create().startCommand(0, 1);

        // the update check's window is one second: its alarm starts the silent check
        waitFor(() -> {
            fireDueAlarm();
            Intent started = shadowOf(app).getNextStartedService();
            return started != null && AppUpdateService.class.getName().equals(started.getComponent().getClassName());
        });
    }

    /** A silent strategy checking for updates every 30 days still lays out its schedule and arms the alarm. */
    @Test
    public void monthLongUpdateIntervalStillArmsTheAlarm() {
        ConfigSettingBean strategy = new ConfigSettingBean();
        strategy.setSilentFlag("true");
        strategy.setUpdateInterval(2592000);
        try (StrategyDatabase db = new StrategyDatabase(app)) {
            PushStrategyStore.savePushStrategy(db, strategy);
        }

        Robolectric.buildService(ProcessAppService.class).create().startCommand(0, 1);

        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
    }

    @Test
    public void reportMadeOfflineIsSentWithTheNextServerContact() {
        ShadowStatFs.registerStats(root, 100000, 100000, 100000);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        noNetwork();
        // the report store is made before the SDK's report thread writes to it, not by both at once
        try (ReportMessageDatabase db = new ReportMessageDatabase(app)) {
            db.getWritableDatabase();
        }
        Robolectric.buildService(ProcessAppService.class).create().startCommand(0, 1);
        DmpPushMsg msg = new Gson().fromJson("{\"r1\":\"9300\",\"p3\":300,\"t2\":3}", DmpPushMsg.class);

        ReportSender.reportSucceed(msg, true);

        waitFor(() -> {
            try (ReportMessageDatabase db = new ReportMessageDatabase(app); Cursor c = db.queryAll()) {
                return c.getCount() == 1;
            }
        });
        assertNull(report("9300"));

        // back online, the next start reaches the server and the kept report goes with it
        shadowOf(cm).setActiveNetworkInfo(online);
        Robolectric.buildService(ProcessAppService.class).create().startCommand(0, 2);
        waitFor(() -> {
            fireDueAlarm();
            return report("9300") != null && report("9101") != null;
        });
        assertEquals("succeed", report("9300").get("r8").getAsString());
        assertEquals("SUCCESS", report("9300").get("r10").getAsString());
    }
}

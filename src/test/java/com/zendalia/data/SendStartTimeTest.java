package com.zendalia.data;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zendalia.data.cache2.SendConfig;
import com.zendalia.data.task.startup.DailySendRecord;
import com.zendalia.data.task.startup.SendStartTimeProcessor;
import com.zendalia.floating.service.HjGetRunningGameService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import stubs.server.StubServerRule;
import stubs.server.ZendaliaReportApi;

/** The daily start-time report stores the server's switches; its floating switch starts the assistant; once a day. */
@RunWith(RobolectricTestRunner.class)
public class SendStartTimeTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theStartTimeGoesOnceADayAndItsSwitchStartsTheAssistant() {
        Application app = RuntimeEnvironment.getApplication();
        DailySendRecord record = new DailySendRecord(app);
        new SendStartTimeProcessor(app, record, new SendConfig(app)).start3();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(HjGetRunningGameService.class.getName(), started[0].getComponent().getClassName());
        waitFor(() -> app.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE).getInt("new_res_interval", 0) == 6);
        assertEquals(24, app.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE).getInt("interval", 0));
        assertFalse(record.canSendToday());

        new SendStartTimeProcessor(app, record, new SendConfig(app)).start3();
        assertEquals(1, StubServer.requests(ZendaliaReportApi.DATA, "/datasdk/start_time").size());
        assertNull(shadowOf(app).getNextStartedService());
    }
}

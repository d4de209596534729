package com.zendalia.rsdk;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zendalia.rsdk.report.HjReportClient;
import com.zendalia.rsdk.report.data.ReportStorage;
import com.zendalia.rsdk.report.raw.bean.HjIncludeRecAndUpdateBean;
import com.zendalia.rsdk.report.raw.listener.IHjReportSuccessListener;
import com.zendalia.rsdk.report.raw.listener.IHjRequestRecommendListListener;
import com.zendalia.rsdk.report.raw.receiver.ReportInstallReceiver;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;
import stubs.server.StubServerRule;
import stubs.server.ZendaliaReportApi;

/** The report SDK: an install broadcast sends the install report; a refused report and the recommend list. */
@RunWith(RobolectricTestRunner.class)
public class ReportClientTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        HjReportClient.getInstance(app).release();
    }

    @Test
    public void anInstallBroadcastSendsTheInstallReport() {
        HjReportClient.getInstance(app).initWithAppIdAndChannelId("hj1001", "20003b", "k-hj1001");
        new ReportInstallReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.game.chess")));
        waitFor(() -> ReportStorage.getInstance(app).getState("com.standin.game.chess") == 3);
        assertEquals("com.standin.game.chess",
                StubServer.requests(ZendaliaReportApi.HOST, "/report/install").get(0).param("id", ""));
    }

    @Test
    public void aRefusedReportReachesTheErrorAndTheListPages() {
        HjReportClient client = HjReportClient.getInstance(app);
        client.initWithAppIdAndChannelId("hj1001", "20003b", "wrong-key");
        final AtomicReference<String> failed = new AtomicReference<>();
        client.reportActive("501", new IHjReportSuccessListener() {
            @Override
            public void onSuccess(int result) {
                failed.set("success");
            }

            @Override
            public void onFaild(int errorCode, String message) {
                failed.set(errorCode + " " + message);
            }
        });
        waitFor(() -> failed.get() != null);
        assertEquals("1003 bad sign", failed.get());
        assertEquals(1, ReportStorage.getInstance(app).getState("501"));

        final AtomicReference<HjIncludeRecAndUpdateBean> page = new AtomicReference<>();
        client.requestRecommendList(2, 2, new IHjRequestRecommendListListener() {
            @Override
            public void onSuccess(HjIncludeRecAndUpdateBean result) {
                page.set(result);
            }

            @Override
            public void onFaild(int errorCode, String message) {
            }
        });
        waitFor(() -> page.get() != null);
        assertEquals(0, page.get().getHas_more());
        assertEquals(1, page.get().getHjRecommendListBeens().size());
        assertTrue(page.get().getHjRecommendListBeens().get(0).getDownloadUrl().endsWith("cards.apk"));
    }
}

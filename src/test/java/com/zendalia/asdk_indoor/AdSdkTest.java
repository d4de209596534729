package com.zendalia.asdk_indoor;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendalia.asdk_indoor.asdk.HjAdManager;
import com.zendalia.asdk_indoor.asdk.hjAd.HjAdAPI;
import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd;
import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdAPIListener;
import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdListener;
import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjNativeAdListener;
import com.zendalia.asdk_indoor.asdk.hjAd.normalAd.HjBannerAd;
import com.zendalia.asdk_indoor.asdk.hjAd.normalAd.HjInsertAd;
import com.zendalia.asdk_indoor.asdk.hjAd.normalAd.HjSplashAd;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb.BrowserActivity;
import com.zendalia.asdk_indoor.asdkBase.core.repero.HjEorMsg;
import com.zendalia.asdk_indoor.asdkBase.core.repero.HjRepEroDao;
import com.zendalia.asdk_indoor.asdkBase.core.repero.ReportEroTask;
import com.zendalia.asdk_indoor.asdkBase.core.track.HjTrackerDao;
import com.zendalia.asdk_indoor.asdkBase.core.track.TrackersTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.AsdkAdApi;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/** The ad SDK through its own facades against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void init() {
        assertTrue(HjAdManager.init(app, "asdk1001"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void reset() {
        AsdkAdApi.failTrackers(false);
        AsdkAdApi.failEro(false);
    }

    private static int requests(String path, String ad) {
        int n = 0;
        for (stubs.server.Request r : StubServer.requests(AsdkAdApi.HOST, path)) {
            if (r.param("ad", "").equals(ad)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void initRegistersTheInstallBroadcast() {
        assertTrue(HjAdManager.isAdInit());
        boolean registered = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.getBroadcastReceiver() instanceof DownloadManager.AppInstallBroadcast;
        }
        assertTrue(registered);
    }

    @Test
    public void nativeAdsLoadAndFillTheCallersViews() {
        FrameLayout container = new FrameLayout(activity);
        container.addView(new TextView(activity));
        activity.setContentView(container);
        final AtomicReference<List<HjNativeAd.NativeResponse>> ads = new AtomicReference<>();
        new HjNativeAd(activity, "slot-native", container).requestAd("asdk1001", "pk-native", new HjNativeAdListener() {
            @Override
            public void onAdReach(List<HjNativeAd.NativeResponse> list) {
                ads.set(list);
            }

            @Override
            public void onAdError(String errorMsg, int errorCode) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> ads.get() != null);
        assertEquals(2, ads.get().size());
        HjNativeAd.NativeResponse first = ads.get().get(0);
        assertEquals("棋类频道", first.getSource());
        first.bindingTitle(0);
        first.recordImpression(container);
        assertEquals("围棋入门", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(ads.get().get(1).isDownloadApp());
    }

    @Test
    public void apiAdsArriveAsJson() throws Exception {
        JSONObject json = requestApiAds();
        assertEquals("asdk1001", json.getString("app_id"));
        JSONArray list = json.getJSONArray("ads");
        assertEquals(2, list.length());
        assertEquals("http://asdk.zendalia.example/asdk/img/a1.png?color=cccc33",
                list.getJSONObject(0).getJSONArray("imags").getString(0));
        assertEquals("围棋大师", list.getJSONObject(1).getString("title"));
    }

    private JSONObject requestApiAds() throws Exception {
        final AtomicReference<String> reached = new AtomicReference<>();
        HjAdAPI api = new HjAdAPI(activity, "asdk1001", "pk-api", "slot-api");
        api.requestAd(new HjAdAPIListener() {
            @Override
            public void onAdReach(String json) {
                reached.set(json);
            }

            @Override
            public void onAdError(String errorMsg, int errorCode) {
                reached.set("error " + errorCode);
            }
        });
        waitFor(() -> reached.get() != null);
        JSONObject json = new JSONObject(reached.get());
        lastApi = api;
        return json;
    }

    private HjAdAPI lastApi;

    @Test
    public void aClickOpensTheLandingPageWhichSendsTheClickTracker() throws Exception {
        String uuid = requestApiAds().getJSONArray("ads").getJSONObject(0).getString("uuid");
        lastApi.handleClick(uuid);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://asdk.zendalia.example/asdk/page/a1.html", page.getStringExtra("url"));

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        WebView web = find((ViewGroup) browser.getWindow().getDecorView(), WebView.class);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // ctop 1: the click tracker goes when the page starts loading
        shadowOf(web).getWebViewClient().onPageStarted(web, page.getStringExtra("url"), null);
        waitFor(() -> requests("/asdk/track/clk", "a1") == 1);
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A listener that puts the ad view on the activity's screen. */
    private HjAdListener showOn(final FrameLayout screen, final AtomicReference<Object> state) {
        return new HjAdListener() {
            @Override
            public void onDisplayAd(View adView, Ad ad) {
                screen.addView(adView);
                state.set(ad);
            }

            @Override
            public void onAdError(String errorMsg, int errorCode) {
                state.set(errorCode + " " + errorMsg);
            }
        };
    }

    @Test
    public void aBannerShowsReportsItsImpressionAndClosesItself() {
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        AtomicReference<Object> state = new AtomicReference<>();
        HjBannerAd banner = new HjBannerAd(activity, "asdk1001", "slot-banner", "token");
        banner.setHjAdListener(showOn(screen, state));
        banner.requestAd();
        waitFor(() -> state.get() != null);
        assertEquals("b1", requestsOf(state.get()));
        assertEquals(banner.getAdView(), screen.getChildAt(0));
        waitFor(() -> requests("/asdk/track/imp", "b1") == 1);
        // shown for its time, the banner closes and leaves the screen
        waitFor(() -> screen.getChildCount() == 0);
    }

    @Test
    public void aSplashCountsDownAndAClickOpensTheBrowser() {
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        AtomicReference<Object> state = new AtomicReference<>();
        HjSplashAd splash = new HjSplashAd(activity, "asdk1001", "slot-splash", "token");
        splash.setHjAdListener(showOn(screen, state));
        splash.showCountDown(true);
        splash.requestAd();
        waitFor(() -> state.get() != null);
        assertEquals("s1", requestsOf(state.get()));
        // interaction 3: the system browser opens the click URL and the click tracker goes at once
        ((View) splash.getAdView()).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://asdk.zendalia.example/asdk/page/s1.html", browser.getDataString());
        waitFor(() -> requests("/asdk/track/clk", "s1") == 1);
        // the countdown runs out and the splash leaves the screen
        waitFor(() -> screen.getChildCount() == 0);
    }

    private static String requestsOf(Object ad) {
        assertTrue(String.valueOf(ad), ad instanceof Ad);
        Uri url = Uri.parse(((Ad) ad).trackerGroup.get(0)[0]);
        return url.getQueryParameter("ad");
    }

    @Test
    public void aRefusedRequestReachesTheErrorPath() {
        AtomicReference<Object> state = new AtomicReference<>();
        HjBannerAd banner = new HjBannerAd(activity, "unknown-app", "slot-banner", "token");
        banner.setHjAdListener(showOn(new FrameLayout(activity), state));
        banner.requestAd();
        waitFor(() -> state.get() != null);
        assertEquals("1 business_error_code:1", state.get());
    }

    @Test
    public void aDownloadAdDownloadsInstallsAndSendsItsTrackers() {
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        AtomicReference<Object> state = new AtomicReference<>();
        HjInsertAd insert = new HjInsertAd(activity, "asdk1001", "slot-insert", "token");
        insert.setHjAdListener(showOn(screen, state));
        insert.requestAd();
        waitFor(() -> state.get() != null);
        ((View) insert.getAdView()).performClick();
        // not on Wi-Fi: the download is confirmed first
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ctop 4: the click tracker goes when the download starts
        waitFor(() -> requests("/asdk/track/clk", "i1") == 1 && requests("/asdk/track/dwnl", "i1") == 1);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        new DownloadManager.AppInstallBroadcast().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.game.chess")));
        waitFor(() -> requests("/asdk/track/intl", "i1") == 1);
    }

    @Test
    public void aFailedTrackerIsKeptAndReplayed() {
        String url = "http://asdk.zendalia.example/asdk/track/imp?ad=replay";
        AtomicReference<String> result = new AtomicReference<>();
        AsdkAdApi.failTrackers(true);
        TrackersTask failed = new TrackersTask(0, url);
        failed.setTrackerListener((ad, type, msg) -> result.set(msg));
        failed.run();
        assertTrue(result.get(), result.get().contains("httpcode:503"));
        assertEquals(1, new HjTrackerDao().getTrackerCaches().size());

        AsdkAdApi.failTrackers(false);
        new TrackersTask(0, "http://asdk.zendalia.example/asdk/track/imp?ad=next").run();
        assertTrue(new HjTrackerDao().getTrackerCaches().isEmpty());
        assertEquals(2, requests("/asdk/track/imp", "replay"));
    }

    @Test
    public void aFailedErrorReportIsKeptAndReplayed() {
        AsdkAdApi.failEro(true);
        HjEorMsg msg = new HjEorMsg();
        msg.eroCode = -8;
        msg.erosMsg = "app 下载失败！";
        new ReportEroTask(msg).run();
        assertEquals(1, new HjRepEroDao().getEroCaches().size());

        AsdkAdApi.failEro(false);
        ReportEroTask.reProtHisEros();
        assertTrue(new HjRepEroDao().getEroCaches().isEmpty());
        List<stubs.server.Request> sent = StubServer.requests(AsdkAdApi.HOST, "/asdk/ero");
        assertTrue(sent.get(sent.size() - 1).param("msg", "").contains("\"eroCode\":-8"));
    }
}

package com.zendalia.wanka.ssp;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendalia.wanka.ssp.base.core.AdClickHandler;
import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.core.ad.request.model.AdRequest;
import com.zendalia.wanka.ssp.base.core.common.ConstantPool;
import com.zendalia.wanka.ssp.base.core.data.config.AdConfig;
import com.zendalia.wanka.ssp.base.core.data.db.DatabaseManager2;
import com.zendalia.wanka.ssp.base.core.data.track.TrackManager;
import com.zendalia.wanka.ssp.base.core.download.DownloadManager2;
import com.zendalia.wanka.ssp.base.core.download.db.DownloadDatabase;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.core.download.receiver.DownloadReceiver;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameQueue;
import com.zendalia.wanka.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.wanka.ssp.base.core.frame.view.FrameView;
import com.zendalia.wanka.ssp.base.util.SdkContext;
import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.Request;
import stubs.server.SspAdApi;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/** The SSP core: ad request to the stand-in, the AdContentView, clicks, trackers and the download notification. */
@RunWith(RobolectricTestRunner.class)
public class SspAdTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private AdClickHandler handler;

    /** The host's ad slot: holds what the request task queues, or its error. */
    static class Slot implements FrameQueue {
        final AtomicReference<AdData> ad = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();

        @Override
        public void enqueue(AdData adData) {
            ad.set(adData);
        }

        @Override
        public void enqueueAll(List<AdData> lstData) {
            ad.set(lstData.get(0));
        }

        @Override
        public void setProgress(String msg, int code) {
            error.set(code + " " + msg);
        }

        @Override
        public void flush() {
        }
    }

    @Before
    public void setUp() throws Exception {
        // the SDK's singletons keep the context of the test that made them
        for (Class<?> c : new Class<?>[]{DownloadManager2.class, DownloadDatabase.class, DatabaseManager2.class, TrackManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // and the installer's file provider its first test's folders
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        SdkContext.init(app, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new AdClickHandler(activity);
    }

    private AdData request(String slotId, Slot slot) {
        handler.attachFrame(new AdRequest(slotId, ConstantPool.AdType.BANNER, 1), new AdConfig(), slot);
        waitFor(() -> slot.ad.get() != null || slot.error.get() != null);
        return slot.ad.get();
    }

    /** The host puts the handler's frame in its container and shows it when the creative is loaded. */
    private ViewGroup show(AdData ad) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        FrameView frame = handler.createFrame(activity, 640, 100);
        container.addView(frame.getView());
        assertTrue(frame.accepts(ad));
        assertTrue(frame.isReady());
        handler.bindItemAt(ad, 0);
        return container;
    }

    private static int hits(String path) {
        return StubServer.requests(SspAdApi.HOST, path).size();
    }

    @Test
    public void anAdRequestShowsTheImageAndItsClickOpensTheLandingPage() {
        Slot slot = new Slot();
        AdData ad = request("ssp-banner-img", slot);
        assertNotNull(slot.error.get(), ad);
        ViewGroup container = show(ad);
        ImageView image = (ImageView) container.getChildAt(0);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        waitFor(() -> hits("/ssp/track/imp/ssp-banner-img") > 0);

        handler.clickAd(ad, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("http://ssp.zendalia.example/ssp/page/landing", shadowOf(web).getLastLoadedUrl());
        // the click trackers of a page ad go when its page has loaded
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> hits("/ssp/track/clk/ssp-banner-img") > 0);
    }

    @Test
    public void aSlotTheServerDoesNotKnowReachesTheErrorPath() {
        Slot slot = new Slot();
        request("ssp-none", slot);
        waitFor(() -> slot.error.get() != null);
        assertEquals("6 无广告", slot.error.get());
    }

    @Test
    public void aDownloadAdClickSendsItsTrackersDownloadsAndInstalls() {
        Slot slot = new Slot();
        AdData ad = request("ssp-banner-mix", slot);
        ViewGroup container = show(ad);
        assertTrue(ScreenTests.texts(container).contains("象棋大师"));

        handler.clickAd(ad, null);
        waitFor(() -> hits("/ssp/track/clk/ssp-banner-mix") > 0 && hits("/ssp/track/dwnlst/ssp-banner-mix") > 0);
        waitFor(() -> hits("/ssp/track/dwnl/ssp-banner-mix") > 0);
        DownloadTask task = DownloadManager2.getInstance(app).findTaskByUrl(ad.clickUrl);
        assertEquals("com.standin.game.chess", task.getPackageName(app));
        assertEquals(1, DownloadDatabase.getInstance(app).queryDownloads().size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer has added the package
        new DownloadReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.game.chess")));
        waitFor(() -> hits("/ssp/track/intl/ssp-banner-mix") > 0);
    }

    @Test
    public void theNotificationPausesAndResumesTheDownloadAlsoAfterARestart() throws Exception {
        DownloadTask task = startBigDownload();

        tap(task, "暂停");
        waitFor(() -> task.getFileState() == 2);
        long first = new File(task.getDownPath()).length();
        tap(task, "继续");
        waitFor(() -> task.getFileState() == 1 && task.getProgress() > first);
        tap(task, "暂停");
        waitFor(() -> task.getFileState() == 2);
        long kept = new File(task.getDownPath()).length();
        assertTrue(kept > first && kept < task.getSize());

        setUp(); // the app starts again: the task comes from the database
        DownloadTask again = DownloadManager2.getInstance(app).findTaskByUrl(task.getDownUrl());
        tap(again, "继续");
        waitFor(() -> again.getFileState() == 3);
        assertEquals(again.getSize(), new File(again.getDownPath()).length());
        assertEquals("com.standin.game.go", again.getPackageName(app));
        List<Request> gets = StubServer.requests(SspAdApi.HOST, "/ssp/apk/go.apk");
        assertTrue(gets.get(gets.size() - 1).headers.toString().contains("bytes=" + kept + "-"));
        waitFor(() -> hits("/ssp/track/dwnl/ssp-banner-big") > 0);
        // the download-start trackers went once, at the first start
        assertEquals(1, hits("/ssp/track/dwnlst/ssp-banner-big"));
    }

    @Test
    public void cancellingARunningDownloadDropsItsNotificationAndFile() throws Exception {
        DownloadTask task = startBigDownload();

        tap(task, "取消");
        // the transfer has stopped once no thread runs it
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(AbsNetTask.class.getName()))));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(null, shadowOf(nm).getNotification(task.getDownUrl().hashCode()));
        assertFalse(new File(task.getDownPath()).exists());
        assertEquals(null, DownloadManager2.getInstance(app).findTaskByUrl(task.getDownUrl()));
        assertEquals(0, DownloadDatabase.getInstance(app).queryDownloads().size());
    }

    /** Clicks the big download ad: its task once its first bytes have come. */
    private DownloadTask startBigDownload() {
        AdData ad = request("ssp-banner-big", new Slot());
        handler.clickAd(ad, null);
        DownloadManager2 manager = DownloadManager2.getInstance(app);
        waitFor(() -> manager.findTaskByUrl(ad.clickUrl) != null && manager.findTaskByUrl(ad.clickUrl).getProgress() > 0);
        return manager.findTaskByUrl(ad.clickUrl);
    }

    /** Sends the broadcast of the task's notification button with this title, once it shows. */
    private void tap(DownloadTask task, String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AtomicReference<Notification.Action> button = new AtomicReference<>();
        waitFor(() -> {
            Notification n = shadowOf(nm).getNotification(task.getDownUrl().hashCode());
            for (Notification.Action a : n == null || n.actions == null ? new Notification.Action[0] : n.actions) {
                if (title.equals(a.title.toString())) {
                    button.set(a);
                }
            }
            return button.get() != null;
        });
        new DownloadReceiver().onReceive(app, shadowOf(button.get().actionIntent).getSavedIntent());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

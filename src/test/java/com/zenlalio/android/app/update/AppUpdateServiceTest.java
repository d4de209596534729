package com.zenlalio.android.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zenlalio.android.coolmart.ScreenTests.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;

import com.TestActivity;
import com.miraro.sdk.provider.AppDatabase;
import com.miraro.sdk.update.DownloadService;
import com.miraro.sdk.provider.AppUpdateInfo;
import com.miraro.util.FileChecksum;
import com.miraro.util.NotifyRegistry;
import com.miraro.util.StringUtils2;
import com.zenlalio.android.update.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.server.StubServer;
import stubs.server.StubServerRule;

/** The update SDK's check, started from its test screen, against the update server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateServiceTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the check the screen's button started, with the intent as the button sends it (the host app). */
    private void checkFromButton() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.btnUpdate).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AppUpdateService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void newerVersionIsStoredAndHandedToTheDownloadService() throws Exception {
        checkFromButton();

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("com.miraro.sdk.update.DownloadService", download.getComponent().getClassName());
        assertEquals("download", download.getStringExtra("method"));
        assertEquals(app.getPackageName(), download.getStringExtra("packagename"));
        AppUpdateInfo info = AppDatabase.getInstance(app).queryByPackageName(app.getPackageName());
        assertEquals("1.0", info.getVersion());
        assertEquals("9.0.0", info.getNewVersion());
        assertEquals("https://upgrade.example/AppUpdateServer/apk/coolmart-9.0.0.apk", info.getUrl());
        assertEquals(FileChecksum.getFileChecksum("stubs/server/data/upgrade/coolmart-9.0.0.apk"), info.getMd5());
        java.util.List<stubs.server.Request> checks = StubServer.requests("upgrade.example", "/AppUpdateServer/checkUpdate");
        String asked = checks.get(checks.size() - 1).body;
        assertTrue(asked, StringUtils2.decompressFromBase64(asked).contains("swv=\"1.0\" now=\"1.0\" versionCode=\"1\""));

        // the download service fetches the package, checks its MD5 and opens the installer
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalFilesDir("update"), 100000, 100000, 100000);
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent installer = null;
        for (long end = System.currentTimeMillis() + 60000; installer == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(FileChecksum.getFileChecksum(installer.getData().getPath()), info.getMd5());
        assertTrue(AppDatabase.getInstance(app).queryByPackageName(app.getPackageName()).isDownload());
    }

    /** A short request body, longer once compressed, still inflates back whole. */
    @Test
    public void shortRequestBodyCompressesAndInflatesBack() {
        assertEquals("abc", StringUtils2.decompressFromBase64(StringUtils2.compressToBase64("abc")));
    }

    @Test
    public void upToDateVersionFindsNothing() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 900;
        int asked = StubServer.requests("upgrade.example", "/AppUpdateServer/checkUpdate").size();

        checkFromButton();

        assertEquals(asked + 1, StubServer.requests("upgrade.example", "/AppUpdateServer/checkUpdate").size());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void eachFailedDownloadsContinueResumesItsOwnApp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // one app's download fails, then another's (the SDK shows one notification at a time)
        for (String pkg : new String[] {"com.standin.notes", "com.standin.chess"}) {
            nm.cancelAll();
            AppUpdateInfo info = new AppUpdateInfo();
            info.setPackageName(pkg);
            info.setUrl("http://upgrade.example/AppUpdateServer/apk/" + pkg + "-gone.apk");
            AppDatabase.getInstance(app).update(info);
            service.withIntent(new Intent().putExtra("method", "download").putExtra("packagename", pkg)
                    .putExtra("download_show", true)).startCommand(0, 1);
            // failed: the notification shows the continue button and deletes with "finish"
            waitFor(() -> failed(nm, pkg) != null);
            failed(nm, pkg).contentView.apply(app, new FrameLayout(app))
                    .findViewById(R.id.click_continue).performClick();
            assertEquals(pkg, shadowOf(app).getNextStartedService().getStringExtra("packagename"));
        }
    }

    private static Notification failed(NotificationManager nm, String pkg) {
        Notification n = shadowOf(nm).getNotification(NotifyRegistry.getInstance().getCodeByKey(pkg));
        return n != null && n.deleteIntent != null ? n : null;
    }
}

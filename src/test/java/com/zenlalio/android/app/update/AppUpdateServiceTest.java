package com.zenlalio.android.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.TestActivity;
import com.miraro.sdk.provider.AppDatabase;
import com.miraro.sdk.update.DownloadService;
import com.miraro.sdk.provider.AppUpdateInfo;
import com.miraro.util.FileChecksum;
import com.miraro.util.StringUtils2;
import com.zenlalio.android.update.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.server.StubServer;
import stubs.server.StubServerRule;

/** The update SDK's check, started from its test screen, against the update server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateServiceTest {
    private static final String NOTES = "com.standin.notes";
    private static final String CHESS = "com.standin.chess";

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName, int versionCode, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs the check the screen's button started, for the notes app. */
    private void checkFromButton(String packageName) {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.btnUpdate).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), started.getComponent().getClassName());
        started.putExtra("packagename", packageName);
        Robolectric.buildService(AppUpdateService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void newerVersionIsStoredAndHandedToTheDownloadService() throws Exception {
        install(NOTES, 100, "1.0");

        checkFromButton(NOTES);

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("com.miraro.sdk.update.DownloadService", download.getComponent().getClassName());
        assertEquals("download", download.getStringExtra("method"));
        assertEquals(NOTES, download.getStringExtra("packagename"));
        AppUpdateInfo info = AppDatabase.getInstance(app).queryByPackageName(NOTES);
        assertEquals("1.0", info.getVersion());
        assertEquals("2.1.0", info.getNewVersion());
        assertEquals("http://upgrade.example/AppUpdateServer/apk/notes-2.1.0.apk", info.getUrl());
        assertEquals(FileChecksum.getFileChecksum("stubs/server/data/upgrade/notes-2.1.0.apk"), info.getMd5());
        java.util.List<stubs.server.Request> checks = StubServer.requests("upgrade.example", "/AppUpdateServer/checkUpdate");
        String asked = checks.get(checks.size() - 1).body;
        assertTrue(asked, StringUtils2.decompressFromBase64(asked).contains("appAlias=\"com.standin.notes\" swv=\"1.0\" now=\"1.0\" versionCode=\"100\""));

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
        assertTrue(AppDatabase.getInstance(app).queryByPackageName(NOTES).isDownload());
    }

    @Test
    public void upToDateVersionFindsNothing() {
        install(CHESS, 50, "5.0");
        int asked = StubServer.requests("upgrade.example", "/AppUpdateServer/checkUpdate").size();

        checkFromButton(CHESS);

        assertEquals(asked + 1, StubServer.requests("upgrade.example", "/AppUpdateServer/checkUpdate").size());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(AppDatabase.getInstance(app).queryByPackageName(CHESS));
    }
}

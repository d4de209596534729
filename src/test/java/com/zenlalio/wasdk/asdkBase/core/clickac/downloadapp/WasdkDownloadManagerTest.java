package com.zenlalio.wasdk.asdkBase.core.clickac.downloadapp;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StubServerRule;

/** The ad download manager: an app downloads from the stand-in, goes to the installer, then its install is told. */
@RunWith(RobolectricTestRunner.class)
public class WasdkDownloadManagerTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void anAppDownloadsAndItsInstallIsTold() {
        final List<String> states = new CopyOnWriteArrayList<>();
        DownloadManager manager = DownloadManager.getInstance();
        manager.addListener(new DownloadManager.DownloadListener() {
            @Override
            public void onStateChanged(DownloadInfo info) {
                states.add(info.getPackageName() + ":" + info.getState());
            }

            @Override
            public void onProgressChanged(DownloadInfo info) {
            }
        });
        AppInfo app = new AppInfo(7, "com.standin.game.go", "围棋",
                "http://asdk.zendalia.example/asdk/apk/com.standin.game.go.apk");
        manager.download(app);
        waitFor(() -> states.contains("com.standin.game.go:4"));
        assertEquals("[com.standin.game.go:1, com.standin.game.go:2, com.standin.game.go:4]", states.toString());
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apk/wasdk/com.standin.game.go.apk");
        assertTrue(apk.length() >= 4096);

        manager.installApk(app);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());

        new DownloadManager.AppInstallBroadcast().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.game.go")));
        assertTrue(states.contains("com.standin.game.go:5"));
    }
}

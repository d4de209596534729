package com.zenlalio.android.coolmart.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import stubs.server.StubServerRule;

/**
 * The download button on Wi-Fi: "下载" starts the download of an app of the stand-in, the text shows
 * the waiting and then "安装"; a tap hands the APK to the installer ("安装中"); when the package is
 * added the button reads "打开" and a tap opens the app. A file the host does not have ends in "重试".
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DownloadProvider.class, DownloadContract.AUTHORITY);
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The button's fast-click guard keeps its last tap across tests.
        try {
            java.lang.reflect.Field last = com.miraro.appdata.ClickUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A button on the screen, listening to the engine as the lists bind them. */
    private DownLoadButtonSmall newButton() {
        DownLoadButtonSmall button = new DownLoadButtonSmall(activity);
        activity.setContentView(button);
        DownloadDbManager.getInstance().addListener(button);
        com.miraro.appdata.AppScanManager.getInstance().register(button);
        return button;
    }

    private static String text(DownLoadButtonSmall button) {
        return ((TextView) button.getChildAt(0)).getText().toString();
    }

    /** Lets the clock pass the button's fast-click guard and runs what was posted. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void waitForText(DownLoadButtonSmall button, String wanted) throws InterruptedException {
        for (int i = 0; i < 1200 && !wanted.equals(text(button)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(wanted, text(button));
    }

    @Test
    public void downloadInstallOpen() throws Exception {
        DownLoadButtonSmall button = newButton();
        APKBean bean = new APKBean("com.standin.game.chess", "中国象棋", "https://static.appmarket.example/apk/1003.apk",
                "https://static.appmarket.example/icons/1003.png", 35838, 36, "1003", 0);
        bean.setApkMD5("1b88cc3fbb84fca9c5d530d26c2920a2");
        button.setBaseButtonData(bean);
        assertEquals("下载", text(button));

        settle();
        button.performClick();
        waitForText(button, "安装");
        assertEquals(9, button.getBtnStatus());

        settle();
        button.performClick();
        assertEquals("安装中", text(button));
        for (int i = 0; i < 1200 && app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());

        // The system installs the package (with a launcher screen) and broadcasts it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.standin.game.chess";
        installed.versionCode = 36;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        ComponentName main = new ComponentName("com.standin.game.chess", "com.standin.game.chess.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.game.chess")));
        waitForText(button, "打开");

        settle();
        button.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(main, opened.getComponent());
    }

    @Test
    public void missingFileShowsRetry() throws Exception {
        DownLoadButtonSmall button = newButton();
        button.setBaseButtonData(new APKBean("com.standin.gone", "下架应用", "https://static.appmarket.example/apk/8888.apk",
                null, 100, 1, "8888", 0));
        settle();
        button.performClick();
        waitForText(button, "重试");
    }
}

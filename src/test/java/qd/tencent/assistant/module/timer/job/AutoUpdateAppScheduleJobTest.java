package qd.tencent.assistant.module.timer.job;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;

import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.net.NetworkState;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import qd.tencent.assistant.ChannelUtil;
import stubs.server.StubServerRule;

/** The automatic update: on Wi-Fi, once the screen has stayed off 5 minutes, the installed apps' updates download. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AutoUpdateAppScheduleJobTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ChannelUtil.getPreferences().edit().putBoolean("wifi_auto_update", true).commit();
        PackageInfo old = new PackageInfo();
        old.packageName = "com.standin.game.racing";
        old.versionCode = 3;
        shadowOf(app.getPackageManager()).installPackage(old);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        NetworkState.refresh();
    }

    private static SimpleAppModel racing() {
        SimpleAppModel model = new SimpleAppModel();
        model.packageName = "com.standin.game.racing";
        model.versionCode = 23;
        return model;
    }

    @Test
    public void onWifiWithTheScreenOffTheUpdatesDownload() {
        // Off Wi-Fi the job only waits for its next time.
        network(ConnectivityManager.TYPE_MOBILE);
        AutoUpdateAppScheduleJob.getInstance().work2();
        assertNull(AutoUpdateAppHandler.screenStateReceiver);

        network(ConnectivityManager.TYPE_WIFI);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        AutoUpdateAppScheduleJob.getInstance().work2();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> AutoUpdateController.getInstance().infoReady);
        assertNull(DownloadManager2.getInstance().getDownloadTask(racing()));

        // Five minutes later the keep-off alarm comes, and the update of the older racing game starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        if (alarms.peekNextScheduledAlarm() != null) {
            app.sendBroadcast(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        }
        waitFor(() -> DownloadManager2.getInstance().getDownloadTask(racing()) != null);
        waitFor(() -> AutoUpdateController.getInstance().getLastUpdateAppListSize() == 1);
        assertEquals("23", AutoUpdateController.getInstance().getLastUpdateAppMap().get("com.standin.game.racing"));
    }
}

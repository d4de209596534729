package qd.tencent.assistant.manager;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone-status receiver follows the battery level (as a percent of its scale) and the screen going on and off. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStatusManagerTest {

    @Test
    public void followsBatteryAndScreen() {
        PhoneStatusManager manager = PhoneStatusManager.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 30);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 200);
        context.sendBroadcast(battery);
        waitFor(() -> manager.getThreshold() == 15);

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(manager::isScreenOn);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> !manager.isScreenOn());
    }
}

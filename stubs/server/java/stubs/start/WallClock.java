// Robolectric's clock, which the framework reads for "now" (System.currentTimeMillis in android.* code, Time,
// DateUtils), starts at 1970 while the app's own code reads the machine's clock, so the framework's hour and "today"
// disagree with the times the app writes. Registered in META-INF/services, this plugin sets that clock to the
// machine's time before each test's application is made, as on a device, where both read the same clock.
package stubs.start;

import android.os.SystemClock;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class WallClock implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }
}

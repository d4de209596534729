package qd.tencent.assistant.manager;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * One broadcast of PhoneStatusManager, on its thread: the battery level (percent) becomes its threshold, screen
 * on and off its screenOn.
 */
final class PhoneStatusRunnable implements Runnable {
    private final PhoneStatusManager manager;
    private final Intent intent;

    PhoneStatusRunnable(PhoneStatusManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = this.intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = this.intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                this.manager.threshold = level * 100 / scale;
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            this.manager.screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            this.manager.screenOn = false;
        }
    }
}

package com.miraro.appdata;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's own background services.
 */
public class ServiceLauncher {
    private static final ServiceLauncher INSTANCE = new ServiceLauncher();

    public static ServiceLauncher getInstance() {
        return INSTANCE;
    }

    public void startService(Context context, Intent intent) {
        context.startService(intent);
    }
}

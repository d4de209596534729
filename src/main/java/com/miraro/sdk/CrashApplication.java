/*
 * Application subclass that installs the singleton crash handler, using the application context,
 * as the process starts.
 */
package com.miraro.sdk;

import android.app.Application;

public class CrashApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }
}

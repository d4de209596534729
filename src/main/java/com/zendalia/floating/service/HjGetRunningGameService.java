/*
 * Service that owns a FloatProxy for its lifetime. onCreate creates the proxy and initialises it
 * with the window manager, package name and activity manager, and onDestroy closes it and drops
 * it. Binding returns null. onStartCommand asks the system to restart the service with its last
 * intent if it is killed.
 */
package com.zendalia.floating.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.zendalia.floating.FloatProxy;
import com.zendalia.sdkdexloader.HjFloatInterface;
import com.zendalia.utils.Logger;

public class HjGetRunningGameService extends Service {

    private static final Logger log = Logger.getLogger("oldHjGetRunningGameService");

    private WindowManager windowManager;
    private ActivityManager activityManager;
    private HjFloatInterface floatProxy = null;

    @Override
    public IBinder onBind(Intent intent) {
        log.d("onBind" + intent.toString());

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init(getApplicationContext());
        log.d("oncreat HjGetRunningGameService");

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Each new instance starts with floatProxy null, so onCreate always builds a fresh proxy.
        if(floatProxy == null) {
            floatProxy = new FloatProxy(getApplicationContext());
            log.d("new floatproxy");
        }

        floatProxy.init(getApplicationContext(), windowManager, getPackageName(), activityManager);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.d("onStartCommand");
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the field after close means a repeated onDestroy will not close the proxy
        // twice.
        if(floatProxy != null) {
            floatProxy.close();
            floatProxy = null;
        }
    }
}

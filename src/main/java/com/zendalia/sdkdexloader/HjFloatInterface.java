package com.zendalia.sdkdexloader;

import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

/** The floating assistant as the service drives it. */
public interface HjFloatInterface {
    void init(Context context, WindowManager windowManager, String packageName, ActivityManager activityManager);

    void close();
}

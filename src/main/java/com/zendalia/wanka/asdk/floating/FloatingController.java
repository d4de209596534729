package com.zendalia.wanka.asdk.floating;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.zendalia.floating.FloatProxy;

/** Feeds the activity starts that the system reports to the floating assistant. */
public class FloatingController {
    private static FloatingController sInstance;
    private final Context mContext;
    private FloatProxy mFloatProxy;

    private FloatingController(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized FloatingController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatingController(context);
        }
        return sInstance;
    }

    public synchronized void init() {
        if (mFloatProxy == null) {
            mFloatProxy = new FloatProxy(mContext);
            mFloatProxy.init(mContext, (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE),
                    mContext.getPackageName(), (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        }
    }

    /** Called on a binder thread; the icon is shown or removed on the main thread. */
    public synchronized void onActivityStarting(final String pkg) {
        final FloatProxy proxy = mFloatProxy;
        if (proxy != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    proxy.show(pkg);
                }
            });
        }
    }
}

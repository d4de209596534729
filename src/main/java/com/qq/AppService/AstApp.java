package com.qq.AppService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.assistant.event.EventDispatcher;

/**
 * The legacy store's application object. The manifest's application stays the store's own; the
 * legacy code reaches this one through self()/getInstance(), made on first use over the running
 * application's context.
 */
public class AstApp extends Application {
    private static AstApp instance;
    private static Activity currentActivity;
    private static boolean downloadChecked;
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private int currentPageId;

    public static synchronized AstApp self() {
        if (instance == null) {
            AstApp app = new AstApp();
            app.attachBaseContext(runningApplication());
            instance = app;
        }
        return instance;
    }

    public static AstApp getInstance() {
        return self();
    }

    public static Context getAppContext() {
        return self();
    }

    public static Context getContext() {
        return self();
    }

    private static Context runningApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }

    /** The UI-event bus; getEventController() is the same bus. */
    public EventDispatcher getEventDispatcher() {
        return this.eventDispatcher;
    }

    public EventDispatcher getEventController() {
        return this.eventDispatcher;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public int getCurrentPageId() {
        return this.currentPageId;
    }

    public void setCurrentPageId(int pageId) {
        this.currentPageId = pageId;
    }

    public static boolean isDownloadChecked() {
        return downloadChecked;
    }

    public static void setDownloadChecked(boolean checked) {
        downloadChecked = checked;
    }

    /** No automatic update runs while the store's own screens are in front. */
    public static boolean isAutoUpdateBlocked() {
        return currentActivity != null && !currentActivity.isFinishing();
    }

    /** Tells the listeners of event 1096 that a screen of the store came to the front. */
    public void notifyResumed() {
        this.eventDispatcher.sendEmptyMessage(1096);
    }

    /** Finishes the current screen after delayMs; with finishAll, the whole store task. */
    public void requestExit(final boolean finishAll, long delayMs) {
        final Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        com.tencent.assistant.utils.HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finishAll) {
                    activity.finishAffinity();
                } else {
                    activity.finish();
                }
            }
        }, delayMs);
    }
}

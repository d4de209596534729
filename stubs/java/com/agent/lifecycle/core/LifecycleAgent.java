package com.agent.lifecycle.core;

import android.app.Activity;
import android.content.Context;

import com.tencent.assistant.utils.XLog;

/** Stand-in for the outside lifecycle-agent SDK the legacy home reports to: each screen's create, resume and destroy, written to the log. */
public class LifecycleAgent {
    private static LifecycleAgent instance;

    public static synchronized LifecycleAgent getInstance(Context context) {
        if (instance == null) {
            instance = new LifecycleAgent();
        }
        return instance;
    }

    public void onActivityCreate(Activity activity) {
        XLog.v("LifecycleAgent", "create " + activity.getClass().getSimpleName());
    }

    public void onActivityResume(Activity activity) {
        XLog.v("LifecycleAgent", "resume " + activity.getClass().getSimpleName());
    }

    public void onActivityDestroy(Activity activity) {
        XLog.v("LifecycleAgent", "destroy " + activity.getClass().getSimpleName());
    }
}

/*
 * Logs the class name of the lifecycle owner it observes when that owner is created. When the
 * owner is destroyed, it also passes that class name to ActivityRecordManager.onActivityDestroyed.
 * The start, resume, pause and stop callbacks are empty.
 */
package com.zenlalio.android.coolmart;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.miraro.appdata.ActivityRecordManager;
import com.zenlalio.android.coolmart.common.log.Logger2;
/**
 * @Title: MainLifecycle
 * @Description: activity LifeCycle 监听器
 */
public class MainLifecycle implements DefaultLifecycleObserver {
    private String tag = MainLifecycle.class.getSimpleName();

    @Override
    public void onCreate(LifecycleOwner owner) {
        Logger2.debug(tag, owner.getClass().getName());
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        String activityName = owner.getClass().getName();
        Logger2.debug(tag, activityName);

        // The key is the fully qualified class name, so two instances of the same activity class
        // report the same name.
        ActivityRecordManager.getInstance().onActivityDestroyed(activityName);
    }
}

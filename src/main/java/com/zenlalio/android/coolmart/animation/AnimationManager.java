/*
 * Holds one lazily created AnimationManager with a list of AnimationListener objects that can be
 * removed, alongside a preset total duration of 100 and frame interval of 20.
 */
package com.zenlalio.android.coolmart.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationManager {

    private static volatile AnimationManager sInstance;

    private List<AnimationListener> listeners = new ArrayList<AnimationListener>();

    private float[] values = new float[2];// 值数组

    private int animationDuration = 100;  // 动画的总时间

    private int frameInterval = 20; // 帧动画间隔

    private AnimationManager() { }

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the lock ensures only one is created.
     */
    public static AnimationManager getInstance() {
        if (sInstance == null) {
            synchronized (AnimationManager.class) {
                if (sInstance == null) {
                    sInstance = new AnimationManager();
                }
            }
        }
        return sInstance;
    }

    public void removeListener(AnimationListener listener) {
        // 如果要删除的监听者存在
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}

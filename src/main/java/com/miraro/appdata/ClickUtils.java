package com.miraro.appdata;

import android.os.SystemClock;

/**
 * 防止连续点击：距上次点击不足 500 毫秒视为快速点击。
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL;
        sLastClickTime = now;
        return fast;
    }
}

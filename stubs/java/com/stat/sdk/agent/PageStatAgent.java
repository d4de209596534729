package com.stat.sdk.agent;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside page-statistics SDK the legacy screens call: when each page was shown, and how long it
 * stayed, written to the log.
 */
public class PageStatAgent {
    private static PageStatAgent instance;
    private final Map<String, Long> resumed = new HashMap<>();

    public static synchronized PageStatAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PageStatAgent();
        }
        return instance;
    }

    public synchronized void onPageCreate(Activity page) {
        XLog.v("PageStatAgent", "create " + page.getClass().getSimpleName());
    }

    public synchronized void onPageResume(Activity page) {
        this.resumed.put(page.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public synchronized void onPageDestroy(Activity page) {
        Long since = this.resumed.remove(page.getClass().getName());
        if (since != null) {
            XLog.v("PageStatAgent", page.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - since) + " ms");
        }
    }
}

package com.zenlalio.android.coolmart.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 把耗时任务（数据库、网络、偏好写入）从主线程交给一个后台工作线程，按提交顺序执行。
 */
public class MainThreadUtils {
    private static Handler sWorker;

    private static synchronized Handler worker() {
        if (sWorker == null) {
            HandlerThread thread = new HandlerThread("coolmart-worker");
            thread.start();
            sWorker = new Handler(thread.getLooper());
        }
        return sWorker;
    }

    public static void post(Runnable runnable) {
        worker().post(runnable);
    }
}

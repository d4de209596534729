package com.zendalia.asdk_indoor.asdkBase.common.schedule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's thread pools: the view-visibility checks, long tasks (requests, trackers, downloads),
 * short tasks and named single-thread queues. onDestroy shuts them all; they are made again on use.
 */
public class ThreadManager {
    private static ExecutorService checkViewPool;
    private static ExecutorService longPool;
    private static ExecutorService shortPool;
    private static final Map<String, ExecutorService> singlePools = new HashMap<>();

    public static synchronized ExecutorService getCheckViewPool() {
        if (checkViewPool == null || checkViewPool.isShutdown()) {
            checkViewPool = Executors.newCachedThreadPool();
        }
        return checkViewPool;
    }

    public static synchronized ExecutorService getLongPool() {
        if (longPool == null || longPool.isShutdown()) {
            longPool = Executors.newFixedThreadPool(5);
        }
        return longPool;
    }

    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null || shortPool.isShutdown()) {
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }

    public static synchronized ExecutorService getSinglePool(String name) {
        ExecutorService pool = singlePools.get(name);
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newSingleThreadExecutor();
            singlePools.put(name, pool);
        }
        return pool;
    }

    public static synchronized void onDestroy() {
        for (ExecutorService pool : new ExecutorService[]{checkViewPool, longPool, shortPool}) {
            if (pool != null) {
                pool.shutdownNow();
            }
        }
        for (ExecutorService pool : singlePools.values()) {
            pool.shutdownNow();
        }
        singlePools.clear();
    }
}

/*
 * Lazily creates and hands out shared ManagedPool instances. There are fixed-role pools for ad
 * requests, tasks, downloads and background work, plus single-thread pools cached by string key.
 * Each ManagedPool keeps its sizing and builds its ThreadPoolExecutor only on the first execute,
 * rebuilding it if it has been shut down. The role getters synchronize on the class, while named
 * pools use a separate lock object, so the two kinds of lookup do not block each other.
 */
package com.zendalia.wanka.ssp.base.core.frame.schedule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 统一线程池管理
 *
 * A unified thread pool management class.
 *
 *
 */
public class ThreadPools {

    private static ManagedPool downloadPool = null;
    private static ManagedPool secondaryPool = null;
    private static ManagedPool fixedPool = null;
    private static ManagedPool backgroundPool = null;

    private static ManagedPool requestPool = null;

    // 命名线程池
    private static Map<String, ManagedPool> namedPools = new HashMap<String, ManagedPool>();

    private static final Object lock = new Object();

    /**
     * 请求广告使用的线程池
     * @return
     */
    public static synchronized ManagedPool getRequestPool() {
        if (requestPool == null) {
            requestPool = new ManagedPool(3, 5, 5);
        }
        return requestPool;
    }

    /**
     * 获取一个单线程的线程池，适用于排队的任务，将多线程的任务放置到一个单线程内去执行。
     * 使用方式等同于下载线程池
     *
     * @param saveKey 标识字串，确保返回的都是同一个特性的线程池
     * @return 1/1 线程池
     */
    public static ManagedPool getNamedPool(String saveKey) {
        synchronized (lock){
            ManagedPool exe = namedPools.get(saveKey);
            if(null == exe) {
                // With one core and one max thread, tasks submitted under the same key run one at
                // a time in submission order.
                exe = new ManagedPool(1, 1, 1);
                namedPools.put(saveKey, exe);
            }
            return exe;
        }
    }

    public static synchronized ManagedPool getTaskPool(){
        if(fixedPool == null){
            fixedPool = new ManagedPool(3,3,5);
        }
        return fixedPool;
    }

    /**
     * 获取其他网络任务使用的线程池
     */
    public static synchronized ManagedPool getDownloadPool() {
        if (downloadPool == null) {
            downloadPool = new ManagedPool(3, 5, 5);
        }
        return downloadPool;
    }

    /**
     * 获取一个后台线程池
     *
     * @return 2/2
     */
    public static synchronized ManagedPool getBackgroundPool() {
        if (secondaryPool == null) {
            secondaryPool = new ManagedPool(2, 2, 5);
        }
        return secondaryPool;
    }

    /**
     * 线程纳管池，方便统一管理
     */
    public static class ManagedPool {

        private ThreadPoolExecutor executor;
        private long keepAliveSeconds;
        private int coreSize;
        private int maxSize;

        private ManagedPool(int coreSize, int maxSize, long keepAliveSec) {
            this.coreSize = coreSize;
            this.maxSize = maxSize;
            this.keepAliveSeconds = keepAliveSec;
        }

        public synchronized void execute(Runnable runnable) {
            if(null != runnable) {
                if(executor == null || executor.isShutdown()){
                    // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue once
                    // coreSize threads are busy. The pool therefore does not grow past coreSize,
                    // and AbortPolicy rejects only after shutdown.
                    executor = new ThreadPoolExecutor(
                            coreSize, maxSize, keepAliveSeconds, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy()
                    );
                }
                executor.execute(runnable);
            }
        }

        public synchronized boolean remove(Runnable worker) {
            // Returns true only when the executor exists, is running or still terminating, and the
            // runnable was still waiting in the queue. A task that has already started is not
            // stopped.
            return executor != null && (!executor.isShutdown() || executor.isTerminating()) && executor.getQueue().remove(worker);
        }
    }
}

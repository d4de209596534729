package com.tencent.assistant.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short background tasks on a shared pool. */
public class TemporaryThreadManager {
    private static final TemporaryThreadManager INSTANCE = new TemporaryThreadManager();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TemporaryThreadManager get() {
        return INSTANCE;
    }

    public void start(Runnable task) {
        this.pool.execute(task);
    }
}

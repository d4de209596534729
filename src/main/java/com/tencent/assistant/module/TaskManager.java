package com.tencent.assistant.module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on a fixed number of threads; the listeners registered with it are dropped by unregister. */
public class TaskManager {
    private final int threads;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private ExecutorService executor;

    public TaskManager(int threads) {
        this.threads = threads;
    }

    public synchronized void execute(Runnable task) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threads);
        }
        executor.execute(task);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }
}

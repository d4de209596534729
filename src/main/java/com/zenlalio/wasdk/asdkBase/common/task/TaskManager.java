package com.zenlalio.wasdk.asdkBase.common.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/** Runs tasks on a pool; a task can be cancelled until it has run. */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Map<Task, Future<?>> futures = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(final Task task) {
        FutureTask<Void> future = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    futures.remove(task);
                }
            }
        }, null);
        futures.put(task, future);
        pool.execute(future);
    }

    public void cancel(Task task) {
        Future<?> future = futures.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}

package com.zenlalio.wasdk.asdkBase.common.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs tasks on a pool; a task can be cancelled until it has run. */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Map<Task, Future<?>> futures = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(final Task task) {
        futures.put(task, pool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    futures.remove(task);
                }
            }
        }));
    }

    public void cancel(Task task) {
        Future<?> future = futures.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}

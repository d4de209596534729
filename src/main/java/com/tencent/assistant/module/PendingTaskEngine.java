package com.tencent.assistant.module;

import java.util.ArrayList;
import java.util.List;

/** Work asked for before the home was up (a shortcut's or a notification's), run once the home opens. */
public class PendingTaskEngine {
    private static PendingTaskEngine instance;
    private final List<Runnable> tasks = new ArrayList<>();

    public static synchronized PendingTaskEngine getInstance() {
        if (instance == null) {
            instance = new PendingTaskEngine();
        }
        return instance;
    }

    public synchronized boolean hasPendingTask() {
        return !this.tasks.isEmpty();
    }

    public void runPendingTask() {
        List<Runnable> run;
        synchronized (this) {
            run = new ArrayList<>(this.tasks);
            this.tasks.clear();
        }
        for (Runnable task : run) {
            task.run();
        }
    }
}

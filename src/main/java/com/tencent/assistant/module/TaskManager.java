package com.tencent.assistant.module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tasks on a fixed number of threads (the debug screen asks for 2); a listener leaving it is dropped by unregister. */
public class TaskManager {
    private final int threads;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public TaskManager(int threads) {
        this.threads = threads;
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }
}

package com.zalrelor.uac.android.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's worker threads for its account and web calls. */
public class Executor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** A task whose throwables are logged under its prefix and go no further. */
    public abstract static class RunNoThrowable implements Runnable {
        private final String prefix;

        public RunNoThrowable() {
            this("");
        }

        public RunNoThrowable(String prefix) {
            this.prefix = prefix;
        }

        public abstract void rundo();

        @Override
        public final void run() {
            try {
                rundo();
            } catch (Throwable t) {
                LOG.e("Executor", prefix + " run failed(Throwable)", t);
            }
        }
    }
}

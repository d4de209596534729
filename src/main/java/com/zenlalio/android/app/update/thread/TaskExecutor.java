package com.zenlalio.android.app.update.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	
	/**
	 * Ten worker threads shared by all callers. Further tasks wait in the pool's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Description: Submits a task to the shared fixed thread pool. If the pool
     * rejects the task, the pool is shut down.</br>
     *
     * @param r The runner that will be executed on a background thread
     */
    public static void execute(Runnable r) {
        try {
            executor.execute(r);
        } catch (Exception e) {
            executor.shutdown();
        }
    }
}

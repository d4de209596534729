/*
 * Runs AbstractTask instances on a fixed pool of threads with a bounded queue, and for tasks whose
 * launch mode is updateold removes queued tasks with the same name before adding the new one.
 */
package com.zendalia.base;

import android.content.Context;

import com.zendalia.net.AbstractNetTask.LaunchMode;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HjTaskManager {
    
    private static long SLEEP_TIME = 5;
    private Context mContext;
    private ThreadPoolExecutor mExcutor;
    public static int MOD_SINGLE = 1;
    public static int MOD_NORMAL = 3;
    public static int MOD_DOWNLOAD = 3;
    private ArrayBlockingQueue<Runnable> runnables;
    
    public HjTaskManager(Context context, int mode){
        mContext = context;
        // Holds at most 32 waiting tasks; once every pool thread is busy and the queue is full,
        // execute passes the task to the empty handler below and it is dropped without running and
        // without an error.
        int size = 32;
        runnables = new ArrayBlockingQueue<Runnable>(size);
        // Core and maximum sizes both equal mode, so the pool never grows past it; e.g. MOD_SINGLE
        // runs tasks one at a time.
        mExcutor = new ThreadPoolExecutor(
                mode, mode,
                SLEEP_TIME, TimeUnit.SECONDS, runnables,handler);
    }

    RejectedExecutionHandler handler = new RejectedExecutionHandler() {
        
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            
        }
    };
    
    public <T extends AbstractTask> void add(T task){
        // Only queued, not yet started tasks are removed; a same-named task already running
        // carries on.
        if(task.getLaunchMode() == LaunchMode.updateold){
            for(Runnable runnable:runnables){
                if(runnable.equals(task)){
                    runnables.remove(runnable);
                }
            }
        }
        
        mExcutor.execute(task);
    }
}

/*
 * Runs one network task per process call. A subclass builds the task in createNetTask, and this
 * processor registers itself as the task's listener. The task then either starts on its own thread
 * named after the task or goes to a NetTaskManager. Call setNetTaskManager before process to send
 * tasks through the manager; otherwise each call starts a new thread.
 */
package com.zendalia.processor;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.net.INetTaskListener;
import com.zendalia.net.NetTaskManager;
import com.zendalia.base.utils.LogUtils;

public abstract class AbstractNetProcessor implements INetTaskListener {

    private static final String TAG = "AbstractNetProcessor";

    protected Context mContext;
    protected NetTaskManager mTaskManager = null;

    public void setNetTaskManager(NetTaskManager netTaskManager) {
        mTaskManager = netTaskManager;
    }

    public void process() {
        // A new task is built on every call, so calling process twice runs two separate requests.
        final AbstractNetTask task = createNetTask();
        LogUtils.d(TAG, task.getName() +"  start process");
        task.setListenter(this);
        if (mTaskManager == null) {
            startBySelf(task);
        } else {
            startByTaskManager(task);
        }
    }

    private void startBySelf(final AbstractNetTask task) {
        Runnable runnable = new Runnable() {
            public void run() {
                task.execute();
            }
        };
        new Thread(runnable, task.getName()).start();
    }

    private void startByTaskManager(final AbstractNetTask task) {
        if (mTaskManager != null) {
            mTaskManager.addTask(task);
        }
    }

    protected abstract AbstractNetTask createNetTask();
}

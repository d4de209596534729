/*
 * Template for starting a task: process asks the subclass for one via createTask, makes this
 * processor its listener, checks preExecute, then hands it to the HjTaskManager pool if one was
 * set or to a new thread otherwise, and finally calls afterExcute on the calling thread.
 */
package com.zendalia.base;

import android.content.Context;

import com.zendalia.base.utils.LogUtils;

public abstract class AbstractProcessor <T extends AbstractTask, P> implements ITaskListener<P>{

    private static final String TAG = "AbstractProcessor";
    
    protected Context mContext;
    
    private HjTaskManager mTaskManager;
    
    public AbstractProcessor(){
        
    }
    
    public void setTaskManager(HjTaskManager taskManager){
        mTaskManager = taskManager;
    }
    
    /**
     * Runs only after preExecute has passed once; AbstractTask.run calls preExecute again on the
     * worker thread, so it must give the same answer twice.
     */
    private void doProcess(T task){
        LogUtils.d(TAG, task.getName() + "  start process");
        if(mTaskManager == null){
            startBySelf(task);
        }else{
            startByTaskManager(task);
        }
    }
    
    private void startByTaskManager(T task){
        if(null != mTaskManager){
            mTaskManager.add(task);
        }
    }
    
    private void startBySelf(T task){
        new Thread(task).start();
    }
    
    protected boolean canProcess(T task){
        boolean canProcess = task.preExecute();
        if(canProcess){
            LogUtils.d(TAG, task.getName() + "  can process");
        }
        
        return canProcess;
    }
    
    /**
     * 任务提交之后调用 <code>AbstractTask</code> 的 afterExcute
     * 
     */
    protected void afterProcess(T task){
        task.afterExcute();
    }
    
    public void process(){
        T task = createTask();
        if(task != null){
            task.setListener(this);
        }
        if(task != null && canProcess(task)){
            doProcess(task);
            // Runs right after submission, not after the task finishes; for a goBack task that
            // prepared a Looper, this blocks the caller in Looper.loop.
            afterProcess(task);
        }
    }
    
    /**
     * 创建一个<code>AbstractTask</code>对象
     * 
     */
    protected abstract T createTask();
}

/*
 * Base for runnable tasks whose run checks preExecute, does the work in onExcute, and then through
 * postExcute can post a callback to the thread that built the task.
 */
package com.zendalia.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendalia.net.AbstractNetTask.LaunchMode;

public abstract class AbstractTask implements Runnable{
    
    protected Handler mHandler = null;
    protected ITaskListener mListener;
    protected Context mContext;
    protected boolean mGoBack = false;
    protected boolean mExcuteSucc;
    protected Runnable mRunnable;
    
    private boolean isPrepared = false;
    
    /**
     * With goBack, the Handler binds to the constructing thread's Looper; if that thread had none,
     * one is prepared here and isPrepared makes afterExcute start its loop, without which posted
     * callbacks would never run.
     */
    public AbstractTask(Context context, boolean goBack){
        mContext = context;
        mGoBack = goBack;
        if(mGoBack){
            if (Looper.myLooper() == null) {
                isPrepared = true;
                Looper.prepare();
            }
            mHandler = new Handler();
        }
    }

    protected abstract boolean preExecute();
    protected abstract void onExcute();
    
    protected void postExcute(){
        // mHandler exists only when goBack was set, so nothing is posted otherwise.
        if(mGoBack && mRunnable != null) mHandler.post(mRunnable);
    }
    
    public void setRunable(Runnable runnable){
        mRunnable = runnable;
    }
    
    public void setListener(ITaskListener listener){
        mListener = listener;
    }
    
    public void afterExcute(){
        if (isPrepared) {
            Looper.loop();
        }
    }
    
    @Override
    public String toString() {
        return this.getName();
    }
    
    @Override
    public boolean equals(Object o) {
        // Equality is by name only, which HjTaskManager relies on to find queued tasks to replace.
        return this.toString().equals(o.toString());
    }
    
    public abstract String getName();
    
    public abstract LaunchMode getLaunchMode();
    
    @Override
    public void run() {
        if(preExecute()){
            onExcute();
            postExcute();
        }
    }
    
}

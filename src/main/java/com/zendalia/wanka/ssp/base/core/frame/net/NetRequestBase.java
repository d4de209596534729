/*
 * Starts a network request. A subclass supplies the task through createTask, and the request
 * registers itself as that task's callback. The task then goes to an injected TaskScheduler, or,
 * when none is set, to a ThreadPools pool chosen by the request's runtime type.
 */
package com.zendalia.wanka.ssp.base.core.frame.net;

import com.zendalia.wanka.ssp.base.core.ad.request.AdRequestTask;
import com.zendalia.wanka.ssp.base.core.download.ApkDownloader;
import com.zendalia.wanka.ssp.base.core.frame.schedule.TaskScheduler;
import com.zendalia.wanka.ssp.base.core.frame.schedule.ThreadPools;
import com.zendalia.wanka.ssp.base.util.Logger2;

public abstract class NetRequestBase implements NetCallback {


    protected abstract AbsNetTask createTask();

    private TaskScheduler scheduler = null;

    public void setScheduler(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void start(){
        AbsNetTask task = createTask();
        Logger2.debug(task.getKey()+"  start process");
        // The callback is set before submission so it is in place before a worker thread can run
        // the task.
        task.setCallback(this);
        if(scheduler != null){
            scheduler.submit(task);
        }else {
           if(this instanceof ApkDownloader){
               Logger2.debug("\u5f53\u524d\u4efb\u52a1\u662f\u4e0b\u8f7d\u4efb\u52a1");
               ThreadPools.getTaskPool().execute(task);
           }else if(this instanceof AdRequestTask){
               Logger2.debug("\u5f53\u524d\u4efb\u52a1\u662f\u8bf7\u6c42\u5e7f\u544a");
               ThreadPools.getRequestPool().execute(task);
           }else{
               ThreadPools.getDownloadPool().execute(task);
           }
        }
    }

}

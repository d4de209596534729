/*
 * Base for processors that build a network task, register themselves as its listener, and run it
 * on a new named thread or hand it to a NetTaskManager. Subclasses supply the task through
 * createTask and receive its results through the INetTaskListener callbacks. Whether a task may
 * run is delegated to a replaceable enable judge.
 */
package com.zendalia.data.task;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.net.HjDefaultNetTaskEnableJudge;
import com.zendalia.net.IHjNetTaskEnable;
import com.zendalia.net.IHjNetTaskEnableJudge;
import com.zendalia.net.INetTaskListener;
import com.zendalia.net.NetTaskManager;

public abstract class BaseNetTaskProcessor implements IHjNetTaskEnable, INetTaskListener {

	private NetTaskManager taskManager = null;//为空时任务在独立线程中执行
	private IHjNetTaskEnableJudge enableJudge = new HjDefaultNetTaskEnableJudge();
	
	/**
	 * 业务子类需要重写此方法，以创建特定责任的网络任务
	 */
	protected abstract AbstractNetTask createTask();
	
	/**
	 * 设置任务管理者，设置后网络任务交由管理者执行
	 */
	public void setTaskManager(NetTaskManager manager){
		this.taskManager = manager;
	}
	
	public void setEnableJudge(IHjNetTaskEnableJudge judge){
		this.enableJudge = judge;
	}
	
	/**
	 *  创建任务并执行：没有管理者时在新线程中执行，否则加入管理者
	 */
	public void start3(){
		// A new task is created on every call, so calling start3 twice runs two tasks.
		AbstractNetTask task = this.createTask();//任务创建由子类完成
		// The listener must be set before the task runs, or its results would not reach this
		// processor.
		task.setListenter(this);
		if(taskManager == null ){
			executeInThread(task);
		}else{
			addToManager(task);
		}
	}
	
	private void executeInThread(final AbstractNetTask task){
		Runnable r = new Runnable(){
			@Override
			public void run() {
				task.execute();
			}
		};
		
		Thread t = new Thread(r,task.getName());
		t.start();
	}
	
	private void addToManager(AbstractNetTask task){
		if(this.taskManager != null){
			this.taskManager.addTask(task);
		}
	}
	
	@Override
	public boolean isEnable() {
		return this.enableJudge.doJudge();
	}

}

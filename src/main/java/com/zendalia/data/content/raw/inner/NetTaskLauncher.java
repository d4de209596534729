/*
 * Runs one network request. start2 builds the parser and the task from subclass hooks and
 * registers itself as the task's listener. It then runs the task on a new thread or hands it to
 * the manager.
 */
package com.zendalia.data.content.raw.inner;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.net.INetTaskListener;
import com.zendalia.net.NetTaskManager;

public abstract class NetTaskLauncher<T> implements INetTaskListener{
	private NetTaskManager manager = null;
	protected ResponseParser<T> parser = null;

	public void start2() {
		// The parser is built before the task, so it is already set by the time the task reports
		// back.
		parser = createParser();
		AbstractNetTask task = createTask();
		task.setListenter(this);
		// without a task manager the task runs on its own thread
		if(manager == null) {
			runInThread(task);
		} else {
			enqueue(task);
		}
	}
	
	private void runInThread(final AbstractNetTask task) {
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				task.execute();
			}
		};
		
		new Thread(runnable, task.getName()).start();
	}
	
	private void enqueue(AbstractNetTask task) {
		if(manager != null) {
			manager.addTask(task);
		}
	}
	
	protected abstract AbstractNetTask createTask();

	protected abstract ResponseParser<T> createParser();
}

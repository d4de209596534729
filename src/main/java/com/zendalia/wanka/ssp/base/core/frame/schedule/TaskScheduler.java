/*
 * Runs ITasks on a single-thread pool named by this instance's hash code. A REPLACE_OLD task is
 * recorded by key, and any still-queued task stored under the same key is dropped from the pool's
 * queue.
 */
package com.zendalia.wanka.ssp.base.core.frame.schedule;

import java.util.HashMap;

public class TaskScheduler {
	private ThreadPools.ManagedPool executor;
	private HashMap<String, ITask> tasks = new HashMap<String, ITask>();

	public TaskScheduler() {
		executor = ThreadPools.getNamedPool("" + hashCode());
	}

	public synchronized void submit(ITask task) {
		if (task.getLaunchMode() == ITask.LaunchMode.REPLACE_OLD) {
			// 取消同名的旧任务
			ITask toRemove = tasks.put(task.getKey(), task);
			executor.remove(toRemove);
		}
		executor.execute(task);
	}

}

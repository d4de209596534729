/*
 * Runs network tasks one at a time on a single background thread started by the constructor, which
 * takes tasks from a main queue and calls execute on each in turn. A task taken while no network
 * is active is also copied into a retry queue, and notifyOnConnected merges that queue back into
 * the main one. Tasks in updateold mode first remove queued tasks with the same name and app ID
 * from both queues. cleanTask stops the loop and empties the main queue.
 */
package com.zendalia.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendalia.base.utils.SyncQueue;

/**
 * 管理网络任务队列，在后台线程中按顺序执行网络请求
 */
public class NetTaskManager {

	private Context mContext;

	// 网络任务队列
	private TaskQueue mQueue;

	public NetTaskManager(Context context) {
		mContext = context;
		mQueue = new TaskQueue(mContext);
		// The thread starts here, so tasks added right after construction are picked up without a
		// separate start call.
		mQueue.start();
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 将任务加入队列；updateold 模式下先移除同名的已排队任务
	 * 
	 * @param task
	 */
	public void addTask(AbstractNetTask task) {
		if (task.getLaunchMode() == AbstractNetTask.LaunchMode.updateold) {
			// 将之前同名的任务移出队列
			removeTaskByName(task.getName(), getAppID());
			mQueue.enqueue(task);
		} else {
			mQueue.enqueue(task);
		}
	}

	/**
	 * 从 meta-data 中读取 APP_MONITOR_APPID
	 * 
	 * @return
	 */
	private String getAppID() {
		// Stays empty when the package lookup fails or when the meta-data or key is missing.
		String appID = "";
		String appID_key = "APP_MONITOR_APPID";
		PackageManager packageManager = mContext.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				Bundle metaData = applicationInfo.metaData;
				if (metaData != null) {
					Object value = metaData.get(appID_key);
					if (value != null) {
						// toString is needed because manifest meta-data values can come back as
						// non-strings, for example Integer for a numeric value.
						appID = value.toString();
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appID;
	}

	/**
	 * 移除指定App下的所有网络任务
	 * 
	 * @param appID
	 *            ：指定待移除的APP ID
	 */
	public void removeTask(final String appID) {
		mQueue.removeByAppId(appID);
	}

	public void removeTaskByName(final String name, final String appID) {
		mQueue.removeByNameAndAppId(name, appID);
	}

	public void cleanTask() {
		// The loop exits after its current iteration. A Thread can be started only once, so the
		// manager cannot resume after this call.
		mQueue.shutdown();
	}

	/**
	 * 当网络连接重新可用时的通知,需要把产生在网络中断期间的请求重新放回队列重新执行
	 */
	public void notifyOnConnected() {
		mQueue.requeuePending();
	}

	/**
	 * 任务队列定义，为了维持执行任务时的顺序问题，定义单线程队列
	 * 
	 *
	 */
	private static class TaskQueue extends Thread {

		private SyncQueue<AbstractNetTask> taskQueue = new SyncQueue<AbstractNetTask>();
		/**
		 * Holds tasks taken while offline until requeuePending hands them back to taskQueue.
		 */
		private SyncQueue<AbstractNetTask> retryQueue = new SyncQueue<AbstractNetTask>();

		private Context context;
		private boolean stopped;

		public TaskQueue(Context context) {
			this.context = context;
		}

		public void enqueue(AbstractNetTask task) {
			taskQueue.enQueue(task);
		}

		public void shutdown() {
			stopped = true;
			taskQueue.clean();
		}

		public void removeByAppId(final String appID) {
			// Only null is rejected here, while removeByNameAndAppId also rejects empty strings.
			if (appID == null) {
				// 移除数据必须要指定AppID，因为相同的名称可能来自于不同的App的程序；
				return;
			}
			taskQueue.removeByFilter(new SyncQueue.IMatchFilter() {

				@Override
				public boolean isMatch(Object o) {
					// The cast holds because enqueue accepts only AbstractNetTask.
					return isSameApp((AbstractNetTask) o);
				}

				public boolean isSameApp(AbstractNetTask task) {
					return appID.equals(task.getAppID());
				}
			});
		}

		public void removeByNameAndAppId(final String name, final String appID) {
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(appID)) {
				// 移除数据必须要指定AppID，因为相同的名称可能来自于不同的App的程序；
				return;
			}
			// 待启动队列也需要移除掉当前待启动的任务
			taskQueue.removeByFilter(new SyncQueue.IMatchFilter() {

				@Override
				public boolean isMatch(Object o) {
					return isSameTask((AbstractNetTask) o);
				}

				public boolean isSameTask(AbstractNetTask task) {
					return TextUtils.equals(name, task.getName())
							&& TextUtils.equals(appID, task.getAppID());
				}
			});
			// The retry queue is filtered too, so a replaced task is not brought back later by
			// notifyOnConnected.
			retryQueue.removeByFilter(new SyncQueue.IMatchFilter() {

				@Override
				public boolean isMatch(Object o) {
					return isSameTask((AbstractNetTask) o);
				}

				public boolean isSameTask(AbstractNetTask task) {
					return TextUtils.equals(name, task.getName())
							&& TextUtils.equals(appID, task.getAppID());
				}
			});
		}

		public void requeuePending() {
			taskQueue.mergeFrom(retryQueue);
		}

		@Override
		public void run() {
			while (!stopped) {
				AbstractNetTask task = taskQueue.deQueue();
				if (task != null) {
					// No active network puts the task into the retry queue, and it still executes
					// right after.
					if (!NetworkManager.isNetworkConnected(context)){
						// 网络连接不上的情况下，将网络请求放入重试队列
						retryQueue.enQueue(task);
					}
					// Naming the thread after the task makes the running task visible in thread
					// listings.
					setName(task.getName());
					// execute runs synchronously, so the next task waits until this one returns.
					task.execute();
				}
			}
		}
	}
}

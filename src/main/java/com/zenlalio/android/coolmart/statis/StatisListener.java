package com.zenlalio.android.coolmart.statis;

/**
 * Implementations receive the send-queue status as a plain int.
 */
public interface StatisListener {

	/**
	 * 统计队列发送状态通知回调
	 * 
	 * @param status 发送状态
	 */
	void onStatusChanged(int status);
}

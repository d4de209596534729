/*
 * Runnable that decides whether a pending upload file may be sent now and, if so, posts a
 * SendFileTask for it on the controller's main handler. It stops at the first gate that fails. The
 * gates are: no numeric upload file, no connected network, a network type other than WiFi (1) or
 * mobile (0), or a mobile class below 2 before the minimum interval has passed. The last gate is
 * the WiFi-only policy without WiFi.
 */
package com.zenlalio.appdata;

import android.content.Context;

import com.zenlalio.appdata.storage.FileUtil;
import com.zenlalio.appdata.storage.Logger2;
import com.zenlalio.appdata.storage.ServerConfig;

import java.io.File;

/**
 * 判断是否需要上传并且发送缓存.
 */
final class UploadCheckTask implements Runnable {

	private AgentController controller;
	private Context appContext;

	public UploadCheckTask(AgentController agentController, Context context) {
		this.controller = agentController;
		// Keeps only the application context, so the caller's context is not held while the task
		// waits in a queue.
		this.appContext = context.getApplicationContext();
	}

	@Override
	public final void run() {
		File f = FileUtil.findNumericUploadFile(appContext);
		if (f == null) {
			Logger2.info("CheckRequest", "No more pending send files, abort.");
			return;
		}

		if (!EventHandler.isNetworkConnected(appContext)) {
			Logger2.info("CheckRequest", "No WiFi or mobile network connected, abort.");
			return;
		}

		// 检查即时网络类型：1为WiFi，0为移动网络，-1为无网络
		int networkClass = EventHandler.getNetworkType2(appContext);
		if (networkClass != 1 && networkClass != 0) {
			if (networkClass == -1) {
				Logger2.warn("CheckRequest",
						"No network connection, missing permission ACCESS_NETWORK_STATE ?");
				return;
			}

			Logger2.logError("CheckRequest", "Unsupported network type:" + networkClass);
			return;
		}
		int maxMinutes = ServerConfig.getMaxMinutes(appContext);
		if (0 == networkClass) {// 在移动网络下
			// 低于2G 需要计算
			if (EventHandler.getNetworkClass(appContext) < 2) {
				long curMills = System.currentTimeMillis();
				long lastMills = ServerConfig.getLastUploadTime(appContext);
				// Example: with maxMinutes 30 the threshold is 1,800,000 ms, so a check 20 minutes
				// after the last upload returns without sending.
				if (curMills - lastMills < maxMinutes * 60 * 1000) {// 小于天然周期
					Logger2.info("CheckRequest", "Not reach max duration while using 2G connection.");
					return;
				}
			}

		}
		// The network type is read again here rather than reusing networkClass, so a connection
		// that changed since the first read is judged afresh.
		if (controller.uploadPolicy == AppDataAgent.UPLOAD_POLICY_WIFI_ONLY && EventHandler.getNetworkType2(appContext)!=1) {
			return;
		}
		controller.mainHandler.post(new SendFileTask(controller, appContext, f));
	}

}

package com.zenlalio.appdata;

import android.content.Context;

import com.zenlalio.appdata.object.QueryParams;
import com.zenlalio.appdata.storage.FileUtil;
import com.zenlalio.appdata.storage.Logger2;
import com.zenlalio.appdata.storage.ServerConfig;

import java.io.File;

/**
 * Posts one upload file; on success deletes it, keeps the server's parameters and checks for
 * the next file.
 */
final class SendFileTask implements Runnable {
	private static final String TAG = "SendFileTask";

	private AgentController controller;
	private Context context;
	private File file;

	SendFileTask(AgentController controller, Context context, File file) {
		this.controller = controller;
		this.context = context.getApplicationContext();
		this.file = file;
	}

	@Override
	public final void run() {
		byte[] data = FileUtil.readBytes(file);
		if (data == null) {
			return;
		}
		QueryParams result = EventHandler.postData(SendTask.buildAppInfo(context), data,
				ServerConfig.getServerUrl(context), EventHandler.getAppKey(context));
		if (!isSuccess(result)) {
			Logger2.warn(TAG, "Upload of " + file + " failed, keep it for later.");
			return;
		}
		FileUtil.deleteRecursively(file, 2);
		ServerConfig.setLastUploadTime(context, System.currentTimeMillis());
		ServerConfig.storeServerParams(context, result.getSize(), result.getLimit(), result.getOffset());
		controller.mainHandler.post(new UploadCheckTask(controller, context));
	}

	/**
	 * HTTP 200 and rtn_code 0
	 */
	static boolean isSuccess(QueryParams result) {
		return result != null && result.getLevel() == 200 && result.getCount() == 0;
	}
}

package com.zenlalio.appdata;

import android.content.Context;
import android.os.Build;

import com.zenlalio.appdata.object.AppInfo2;
import com.zenlalio.appdata.storage.FileUtil;
import com.zenlalio.appdata.storage.Logger2;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the oldest "&lt;ts&gt;.tmp" event folder into a gzip'd upload file with a numeric name,
 * then checks whether it may be sent.
 */
final class SendTask implements Runnable {
	private static final String TAG = "SendTask";

	private AgentController controller;
	private Context context;

	SendTask(AgentController controller, Context context) {
		this.controller = controller;
		this.context = context.getApplicationContext();
	}

	@Override
	public final void run() {
		File tmpDir;
		while ((tmpDir = FileUtil.findTmpFile(context)) != null) {
			String events = FileUtil.readTypedFile(tmpDir, 0);
			if (events != null) {
				try {
					byte[] data = EventHandler.gzipCompress(buildBody(context, controller, new JSONArray(events)), "UTF-8");
					// two folders done in the same millisecond must not share one upload file
					long name = System.currentTimeMillis();
					File target;
					while ((target = new File(tmpDir.getParentFile(), String.valueOf(name))).exists()) {
						name++;
					}
					if (!FileUtil.writeBytes(context, data, target)) {
						Logger2.logError(TAG, "Can not write upload file " + target);
						break;
					}
				} catch (Exception e) {
					Logger2.error(TAG, "Broken event file " + tmpDir, e);
				}
			}
			FileUtil.deleteRecursively(tmpDir, 2);
		}
		controller.mainHandler.post(new UploadCheckTask(controller, context));
	}

	/**
	 * 上传内容：header的各项加上事件数组"app"
	 */
	static String buildBody(Context context, AgentController controller, JSONArray events) throws Exception {
		FileUtil builder = new FileUtil(context);
		builder.putString2("appKey", EventHandler.getAppKey(context), 1);
		builder.putString2("channel", EventHandler.getChannel(context), 1);
		builder.putString2("cuid", EventHandler.getDeviceId2(context), 1);
		builder.putString2("appVersion", EventHandler.getAppVersion(context), 1);
		builder.putString2("sdkVersion", AppDataAgent.getSDKVersion(), 1);
		builder.putString2("osVersion", Build.VERSION.RELEASE, 1);
		builder.putString2("model", Build.MODEL, 1);
		builder.putString2("screen", EventHandler.getScreenType(context), 1);
		builder.putString2("language", EventHandler.getLanguage2(context), 1);
		builder.putString2("country", EventHandler.getCountry2(context), 1);
		builder.putLong("timezone", EventHandler.getTimeZoneOffset(context));
		long uid = EventHandler.getLong(EventHandler.getAgentUserPrefs(context), "uid", 0L);
		if (uid != 0) {
			builder.putLong("uid", uid);
		}
		double[] location = controller.getLocation();
		if (location != null) {
			builder.putLocation("longitude", location[0]);
			builder.putLocation("latitude", location[1]);
		}
		JSONObject body = builder.getHeader();
		body.put("app", events);
		return body.toString();
	}

	/**
	 * 请求头信息：版本/渠道/网络，内容类型
	 */
	static AppInfo2 buildAppInfo(Context context) {
		AppInfo2 info = new AppInfo2();
		info.setVersion(EventHandler.getAppVersion(context));
		info.setChannel(EventHandler.getChannel(context));
		info.setNetType(EventHandler.getNetworkDescription(context));
		info.setLabel("application/x-gzip");
		return info;
	}
}

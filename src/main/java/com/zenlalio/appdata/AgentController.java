package com.zenlalio.appdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.zenlalio.appdata.object.AppEvent;
import com.zenlalio.appdata.object.BaseEvent;
import com.zenlalio.appdata.object.EventType;
import com.zenlalio.appdata.storage.Logger2;

/**
 * Owns the SDK's worker thread: events are cached by the EventHandler on it, and the send and
 * upload tasks run there through mainHandler.
 */
final class AgentController {
	private static final String TAG = "AppDataAgentController";

	/** 上传任务所在的Handler */
	final Handler mainHandler;
	/** 上传策略，见AppDataAgent.UPLOAD_POLICY_* */
	int uploadPolicy = AppDataAgent.UPLOAD_POLICY_DEFAULT;

	final EventHandler eventHandler;

	private double longitude;
	private double latitude;
	private boolean hasLocation;

	private long resumeTime;

	AgentController() {
		HandlerThread thread = new HandlerThread("AppDataAgent");
		thread.start();
		mainHandler = new Handler(thread.getLooper());
		eventHandler = new EventHandler(new AgentHandler(this, thread.getLooper()));
	}

	void onEvent(Context context, BaseEvent event) {
		eventHandler.onEvent(context, event);
	}

	/**
	 * 发送已缓存成文件的数据
	 */
	void uploadTodayData(Context context) {
		if (context == null) {
			return;
		}
		eventHandler.scheduleUpload(context.getApplicationContext());
	}

	/**
	 * 把数据库中的事件写成文件并立即发送
	 */
	void flushImmediately(Context context) {
		if (context == null) {
			return;
		}
		final Context appContext = context.getApplicationContext();
		eventHandler.handler.post(new Runnable() {
			@Override
			public void run() {
				eventHandler.flushCache(appContext);
			}
		});
	}

	void setLocation(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.hasLocation = true;
	}

	/**
	 * Stores the app key and channel given by the host (the manifest meta-data wins, see
	 * EventHandler.getAppKey) and checks for pending uploads.
	 */
	void initSDK(Context context, String appKey, String channelId) {
		if (context == null) {
			return;
		}
		Context appContext = context.getApplicationContext();
		SharedPreferences prefs = EventHandler.getUserSettingPrefs(appContext);
		EventHandler.putString(prefs, "appKey", appKey);
		EventHandler.putString(prefs, "channel", channelId);
		mainHandler.post(new UploadCheckTask(this, appContext));
	}

	/**
	 * 页面开始，记录时间
	 */
	void onResume(Context context) {
		if (context == null) {
			return;
		}
		resumeTime = System.currentTimeMillis();
	}

	/**
	 * 页面结束，上报页面停留事件
	 */
	void onPause(Context context) {
		if (context == null || resumeTime == 0) {
			Logger2.warn(TAG, "onPause without onResume.");
			return;
		}
		// AppEvent records the class of the given context as the page
		AppEvent event = new AppEvent(context, EventType.PAGE_TRACK);
		event.setStartTime(resumeTime);
		event.setEndTime(System.currentTimeMillis());
		resumeTime = 0;
		onEvent(context, event);
	}

	/**
	 * 当前位置，未设置时为null
	 */
	double[] getLocation() {
		return hasLocation ? new double[] { longitude, latitude } : null;
	}

	static void setUserInfo(Context context, long uid, String nickname) {
		if (context == null) {
			return;
		}
		SharedPreferences prefs = EventHandler.getAgentUserPrefs(context.getApplicationContext());
		EventHandler.putLong(prefs, "uid", uid);
		EventHandler.putString(prefs, "nickname", nickname);
	}

	static void setDebugMode(boolean mode) {
		Logger2.setEnabled(mode);
	}
}

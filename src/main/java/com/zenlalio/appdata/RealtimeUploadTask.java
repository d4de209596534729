package com.zenlalio.appdata;

import android.content.Context;

import com.zenlalio.appdata.object.BaseEvent;
import com.zenlalio.appdata.object.QueryParams;
import com.zenlalio.appdata.storage.Logger2;
import com.zenlalio.appdata.storage.ServerConfig;

import org.json.JSONArray;

/**
 * Sends one event at once; if that fails the event is cached like any other.
 */
final class RealtimeUploadTask implements Runnable {
	private static final String TAG = "RealtimeUploadTask";

	private AgentController controller;
	private Context context;
	private String url;
	private BaseEvent event;

	RealtimeUploadTask(AgentController controller, Context context, String url, BaseEvent event) {
		this.controller = controller;
		this.context = context.getApplicationContext();
		this.url = url;
		this.event = event;
	}

	@Override
	public final void run() {
		QueryParams result = null;
		try {
			JSONArray events = new JSONArray();
			events.put(event.toJsonObject());
			byte[] data = EventHandler.gzipCompress(SendTask.buildBody(context, controller, events), "UTF-8");
			result = EventHandler.postData(SendTask.buildAppInfo(context), data, url, EventHandler.getAppKey(context));
		} catch (Exception e) {
			Logger2.error(TAG, "An error occured while sending event.", e);
		}
		if (SendFileTask.isSuccess(result)) {
			ServerConfig.setLastUploadTime(context, System.currentTimeMillis());
			ServerConfig.storeServerParams(context, result.getSize(), result.getLimit(), result.getOffset());
		} else {
			Logger2.warn(TAG, "Realtime upload failed, cache the event.");
			controller.eventHandler.onEventOffLine(context, event);
		}
	}
}

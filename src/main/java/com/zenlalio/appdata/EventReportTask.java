package com.zenlalio.appdata;

import android.content.Context;
import android.os.Message;

import com.zenlalio.appdata.object.BaseEvent;
import com.zenlalio.appdata.storage.ServerConfig;

/**
 * Sends an event right away: message 40 (realtime upload) to the agent handler.
 */
final class EventReportTask implements Runnable {
	private EventHandler controller;
	private Context context;
	private BaseEvent event;

	EventReportTask(EventHandler controller, Context context, BaseEvent event) {
		this.controller = controller;
		this.context = context;
		this.event = event;
	}

	@Override
	public final void run() {
		Message message = controller.handler.obtainMessage(40);
		message.obj = new Object[] { context, ServerConfig.getServerUrl(context), event };
		message.sendToTarget();
	}
}

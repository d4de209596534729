/*
 * Runnable that decides where one event goes next. A crash event first passes through
 * ServerConfig.shouldReportCrash with its description and is dropped if refused. Each surviving
 * event gets an id and is then handed to EventHandler.postReportTask or postEventTask, chosen by
 * its type, the app key check and the handler's current state.
 */
package com.zenlalio.appdata;

import android.content.Context;

import com.zenlalio.appdata.object.AppEvent;
import com.zenlalio.appdata.object.BaseEvent;
import com.zenlalio.appdata.object.CrashEvent;
import com.zenlalio.appdata.storage.Logger2;
import com.zenlalio.appdata.storage.ServerConfig;

final class EventDispatchTask implements Runnable {
	private EventHandler controller ;
	private BaseEvent event;
	private Context context;

	EventDispatchTask(EventHandler eventHandler, BaseEvent event, Context context) {
		this.controller = eventHandler;
		this.event = event;
		this.context = context;
	}

	@Override
	public final void run() {
		// A refused crash logs a warning and returns before setId, so a dropped crash never
		// receives an id.
		if (this.event instanceof CrashEvent) {
			boolean flag = ServerConfig.shouldReportCrash(context, ((CrashEvent) event).getDesc());
			if (!flag) {
				Logger2.warn("EventHandler", "CrashEvent is repetiton or over count.");
				return;
			}
		}
		((BaseEvent) this.event).setId();
		// Type 101, or a true isPresetAppKey check, skips the state switch and goes straight to
		// postReportTask.
		if (this.event.getEventType() == 101
				|| EventHandler.isPresetAppKey(this.controller, context.getApplicationContext())) {
			EventHandler.postReportTask(this.controller, context, this.event);
			return;
		}
		// States 1, 3 and 4 use postEventTask. State 5 sends only AppEvent type 29 to postReportTask.
		// Other states default to postReportTask.
		switch (this.controller.state) {
		default:
			EventHandler.postReportTask(this.controller, context, this.event);
			return;
		
		case 1:
		case 3:
		case 4:
			EventHandler.postEventTask(this.controller, this.context, this.event);
			return;
		// Only an AppEvent whose type is 29 takes the report path; any other event, including a
		// non-AppEvent of type 29, goes to postEventTask.
		case 5:
			if ((this.event instanceof AppEvent)
					&& (this.event.getEventType() == 29)) {
				EventHandler.postReportTask(this.controller, context, this.event);
				return;
			}

			EventHandler.postEventTask(this.controller, context, this.event);
			return;
		}
	}
}

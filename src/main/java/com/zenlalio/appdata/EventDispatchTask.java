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
		// Crash events are filtered first, so a repeated crash or one over the count gets no id
		// and is neither stored nor sent.
		if (this.event instanceof CrashEvent) {
			boolean flag = ServerConfig.shouldReportCrash(context, ((CrashEvent) event).getDesc());
			if (!flag) {
				Logger2.warn("EventHandler", "CrashEvent is repetiton or over count.");
				return;
			}
		}
		((BaseEvent) this.event).setId();
		// Type 101, or a true access$9500 check, skips the state switch and goes straight to
		// access$9400.
		if (this.event.getEventType() == 101
				|| EventHandler.access$9500(this.controller, context.getApplicationContext())) {
			EventHandler.access$9400(this.controller, context, this.event);
			return;
		}
		// States 1, 3 and 4 use access$9700. State 5 sends only AppEvent type 29 to access$9400.
		// Other states default to access$9400.
		switch (this.controller.state) {
		default:
			EventHandler.access$9400(this.controller, context, this.event);
			return;
		
		case 1:
		case 3:
		case 4:
			EventHandler.access$9700(this.controller, this.context, this.event);
			return;
		case 5:
			if ((this.event instanceof AppEvent)
					&& (this.event.getEventType() == 29)) {
				EventHandler.access$9400(this.controller, context, this.event);
				return;
			}

			EventHandler.access$9700(this.controller, context, this.event);
			return;
		}
	}
}

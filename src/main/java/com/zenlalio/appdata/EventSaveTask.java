/*
 * Runnable that stores one event and then runs the handler's follow-up checks in a fixed order:
 * save it to the database, check for session timeout against that same event, then check whether
 * the cache is full.
 */
package com.zenlalio.appdata;

import android.content.Context;

import com.zenlalio.appdata.object.BaseEvent;

final class EventSaveTask implements Runnable
{
	private EventHandler controller;
	private Context context;
	private BaseEvent event;

	EventSaveTask(EventHandler controller, Context context, BaseEvent event)
	{
		this.controller = controller;
		this.context = context;
		this.event = event;
	}

	@Override
	public final void run() {
		controller.saveEventToDb(context, event);
		controller.checkSessionTimeout(context, event);
		controller.checkCacheFull(context);
	}
}

/*
 * Runnable that only asks the event handler to schedule a send for the given context.
 */
package com.zenlalio.appdata;

import android.content.Context;

/**
 * 上传task
 */
final class FlushTask implements Runnable
{
	private EventHandler controller;
	private Context context;

	FlushTask(EventHandler eventHandler, Context context)
	{
		this.controller = eventHandler;
		this.context = context;
	}

	@Override
	public final void run() {
		controller.scheduleSend(context);
	}
}

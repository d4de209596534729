/*
 * Routes messages handled on a worker looper to tasks posted on the controller's main handler.
 * Codes 20 and 30, and any code not listed, post a SendTask built from the Context in obj[0]. Code
 * 40 posts a RealtimeUploadTask that also takes a URL string from obj[1] and a BaseEvent from
 * obj[2]. Every branch casts msg.obj to Object[], so a message without that array fails at the
 * cast or index.
 */
package com.zenlalio.appdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlalio.appdata.object.BaseEvent;
import com.zenlalio.appdata.storage.Logger2;

/**
 * 请求的Handler
 */
final class AgentHandler extends Handler {
	private AgentController controller;

	AgentHandler(AgentController controller, Looper looper) {
		super(looper);
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
		case 30:{
			Object[] par = (Object[]) msg.obj;
			Context context = (Context) par[0];
			controller.mainHandler.post(new SendTask(controller, context));
			break;
		}

		// 实时上传
		case 40: {
			Logger2.info("AppDataAgentController", "mMainHandler MSG_UPLOAD_REALTIME");
			Object[] par = (Object[]) msg.obj;
			Context context = (Context) par[0];
			String urlStr = (String) par[1];
			BaseEvent event = (BaseEvent) par[2];
			controller.mainHandler.post(new RealtimeUploadTask(controller, context, urlStr, event));
			break;
		}
		
		// Unlisted codes act exactly like 20 and 30, so any new message code must be added as its
		// own case to get different handling.
		default:
			Object[] par = (Object[]) msg.obj;
			Context context = (Context) par[0];
			controller.mainHandler.post(new SendTask(controller, context));
			break;
		}
	}

}

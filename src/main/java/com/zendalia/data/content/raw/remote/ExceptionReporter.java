package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.base.utils.Utils;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.net.NetTaskManager;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/** POSTs a data-SDK failure (its message and stack trace) to the data server. */
public class ExceptionReporter extends AbstractNetTask {
	private final String message;
	private final String trace;
	private NetTaskManager manager;

	public ExceptionReporter(Context context, Throwable tr, String message) {
		super(context, ReqType.Post);
		this.message = message == null ? "" : message;
		this.trace = tr == null ? "" : Utils.readExceptionInfo(tr);
	}

	public void setNetTaskManager(NetTaskManager manager) {
		this.manager = manager;
	}

	/** Through the task manager when one is set, else on a thread of its own. */
	public void send() {
		if (manager != null) {
			manager.addTask(this);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					execute();
				}
			}, getName()).start();
		}
	}

	@Override
	protected String getURL() {
		return HjNetworkUrlSettings.sExceptionReportUrl;
	}

	@Override
	public String getName() {
		return "HjExceptionReportTask";
	}

	@Override
	protected HttpEntity getEntity() {
		try {
			JSONObject json = new JSONObject();
			json.put("msg", message);
			json.put("exception", trace);
			StringEntity entity = new StringEntity(json.toString(), "UTF-8");
			entity.setContentType("application/json");
			return entity;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}
}

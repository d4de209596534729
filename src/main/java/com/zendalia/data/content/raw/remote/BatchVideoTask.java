/*
 * Describes one GET request for a batch of videos. The constructor records the batch size and the
 * cursor, and getURL writes them into the shared batch-video URL template, count first and cursor
 * second. No body or headers are sent, and each launch asks for LaunchMode.addnew.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class BatchVideoTask extends AbstractNetTask{

	/**
	 * The constructor always overwrites this value, so the default of 10 never reaches the URL.
	 */
	private int count = 10;// 默认一批请求10个视频
	private String cursor = null;
	public BatchVideoTask(Context context,int count,String cursor) {
		super(context, ReqType.Get);
		this.count = count;
		this.cursor = cursor;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestBatchVideoTask";
	}

	@Override
	protected String getURL() {
		return String.format(HjNetworkUrlSettings.sGetBatchVideoListUrl,count,cursor);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequestBase) {
		
	}

}

/*
 * Builds a GET request for a page of records named by an id string. The constructor stores
 * pageSize, page and ids, and getURL substitutes them into a URL template, with no body or
 * headers.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class BatchInfoTask extends AbstractNetTask {
	private int pageSize = 10;
	private String ids = null;
	private int page = 1;


	public BatchInfoTask(Context context, int pageSize, int page, String ids) {
		super(context, AbstractNetTask.ReqType.Get);
		this.pageSize = pageSize;
		this.page = page;
		this.ids = ids;
	}


	@Override
	protected LaunchMode getLaunchMode() {
		return AbstractNetTask.LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestBatchInfoTask";
	}

	@Override
	protected String getURL() {
		// Template arguments run pageSize, page, ids, the reverse of the album tasks'
		// page-then-pageSize order.
		return String.format(HjNetworkUrlSettings.sGetBatchInfoListUrl, pageSize, page, ids);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest uri) {
	}
}

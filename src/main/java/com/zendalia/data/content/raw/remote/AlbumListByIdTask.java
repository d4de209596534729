/*
 * Describes a GET request for one page of albums filtered by an id. The constructor stores the
 * URL-encoded id with the paging and sort values, and getURL formats them into a shared URL
 * template; the request has no body and adds no headers.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class AlbumListByIdTask extends AbstractNetTask {
	private String encodedId = "";
	private int pageSize = 10;
	private int page = 1;
	private int sort = 0;
	
	public AlbumListByIdTask(Context context, String encodedId, int pageSize, int page, int sort) {
		super(context, AbstractNetTask.ReqType.Get);
		// The id is encoded once here, so getURL can splice it into the query string unchanged.
		this.encodedId = URLEncoder.encode(encodedId);
		this.pageSize = pageSize;
		this.page = page;
		this.sort = sort;
	}

	@Override
	protected String getURL() {
		// The template receives page before pageSize, the reverse of the constructor's parameter
		// order.
		return String.format(HjNetworkUrlSettings.sGetAlbumListUrlById, encodedId, page, pageSize, sort);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getName() {
		return "HjRequestInfoAlbumListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return AbstractNetTask.LaunchMode.addnew;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest uri) {
	}

}

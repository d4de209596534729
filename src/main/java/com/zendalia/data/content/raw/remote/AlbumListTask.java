/*
 * Builds a GET request for one page of the album list. The constructor keeps the paging and sort
 * values, and getURL formats them into a shared URL template; no body or extra headers are sent.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class AlbumListTask extends AbstractNetTask {
	private int page = 1;
	private int pageSize = 10;
	private int sort = 0;
	
	public AlbumListTask(Context context, int pageSize, int page, int sort) {
		super(context, AbstractNetTask.ReqType.Get);
		this.pageSize = pageSize;
		this.page = page;
		this.sort = sort;
	}


	@Override
	protected LaunchMode getLaunchMode() {
		return AbstractNetTask.LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestAlbumListTask";
	}

	@Override
	protected String getURL() {
		// Arguments go in the order page, pageSize, sort, unlike the constructor, which takes
		// pageSize first; swapping them would request the wrong page.
		return String.format(HjNetworkUrlSettings.sGetAlbumListUrl, page, pageSize, sort);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest uri) {
	}
}

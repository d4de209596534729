package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/** GET of one page of a channel's item list. */
class ItemListTask extends AbstractNetTask {
	private int channelId = 1;
	private int pageSize = 10;
	private int page = 1;
	private int type = 0;

	public ItemListTask(Context context, int channelId, int pageSize, int page, int type) {
		super(context, ReqType.Get);
		this.channelId = channelId;
		this.pageSize = pageSize;
		this.page = page;
		this.type = type;
	}

	@Override
	protected String getURL() {
		return String.format(HjNetworkUrlSettings.sGetItemListUrl, channelId, page, pageSize, type);
	}

	@Override
	public String getName() {
		return "HjRequestItemListTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}
}

package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/** GET of one info detail by its id. */
class InfoDetailTask extends AbstractNetTask {
	String encodedId;
	int pageType = 0;

	public InfoDetailTask(Context context, String id, int pageType) {
		super(context, ReqType.Get);
		this.encodedId = URLEncoder.encode(id);
		this.pageType = pageType;
	}

	@Override
	protected String getURL() {
		return String.format(HjNetworkUrlSettings.sGetInfoDetailUrl, encodedId, pageType);
	}

	@Override
	public String getName() {
		return "HjRequestInfoDetailTask";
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

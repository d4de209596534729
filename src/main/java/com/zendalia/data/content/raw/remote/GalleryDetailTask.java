package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/** GET of one gallery detail by its id. */
class GalleryDetailTask extends AbstractNetTask {
	private String encodedId;
	private int pageType = 0;

	public GalleryDetailTask(Context context, String id, int pageType) {
		super(context, ReqType.Get);
		this.encodedId = URLEncoder.encode(id);
		this.pageType = pageType;
	}

	@Override
	protected String getURL() {
		return String.format(HjNetworkUrlSettings.sGetGalleryDetailUrl, encodedId, pageType);
	}

	@Override
	public String getName() {
		return "HjRequestGalleryDetailTask";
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

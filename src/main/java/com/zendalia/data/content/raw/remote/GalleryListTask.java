/*
 * Describes the GET request for one page of the gallery list. It sends no body and no extra
 * headers, and it is launched with LaunchMode.addnew.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class GalleryListTask extends AbstractNetTask{

	private int page = 1;
	private int pageSize = 10;
	private int type = 0;
	public GalleryListTask(Context context,int pageSize,int page,int type) {
		super(context, ReqType.Get);
		this.pageSize = pageSize;
		this.page = page;
		this.type = type;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestGalleryListTask";
	}

	@Override
	protected String getURL() {
		// The template receives page before pageSize, which reverses the constructor's parameter
		// order. A call with pageSize 10 and page 2 therefore fills 2, then 10, then the type.
		return String.format(HjNetworkUrlSettings.sGetGalleryListUrl,page,pageSize,type);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequestBase) {
		
	}
}

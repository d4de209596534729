/*
 * Loads the detail of one gallery item and reports it to a gallery-detail listener. createTask
 * builds a GalleryDetailTask from the content id and the page type, and createParser supplies an
 * InfoDetailResponseParser. Each callback ends in at most one listener call, and in none when no
 * listener has been set.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.NetTaskLauncher;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryDetailListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;

import org.apache.http.HttpResponse;

public class GalleryDetailRequest extends NetTaskLauncher<HjInfoDetail> {
	
	private String contentId = null;
	private Context context = null;
	private int pageType = 0;
	private IHjRequestGalleryDetailListener listener = null;

	public GalleryDetailRequest(Context context,String id,int pageType) {
		// Unlike the list requests, this one stores the context as it is passed rather than its
		// application context, so the request keeps a reference to whatever context the caller
		// gave.
		this.context = context;
		this.contentId = id;
		this.pageType = pageType;
	}
	
	public void setListener(IHjRequestGalleryDetailListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onDataReceived(HttpResponse response) {
		if(listener != null){
			HjInfoDetail detail = parser.parseBody(response);
			if(detail != null){
				listener.onSuccess(detail);
			}else{
				// A null parse result becomes a local parse error that carries the response's HTTP
				// status.
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_DATA_PARSE_ERROR, Config.LOCAL_ERROR_MSG_DATA_PARSE_ERROR);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if(listener != null){
			HjErrorResponseModel error = parser.parseError(response);
			if(error != null){
				listener.onFailed(response.getStatusLine().getStatusCode(), error.errorCode, error.errorMessage);
			}else{
				// When the error body itself cannot be parsed, the HTTP status is paired with the
				// local network-error code and message.
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if(listener != null){
			// Status 0 is reported because there is no HTTP response to read a status from.
			listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}
	}

	@Override
	protected AbstractNetTask createTask() {
		return new GalleryDetailTask(context,contentId,pageType);
	}

	@Override
	protected ResponseParser<HjInfoDetail> createParser() {
		return new InfoDetailResponseParser(context);
	}

}

/*
 * Loads the detail of one content item and reports it to an item-detail listener. createTask
 * builds an InfoDetailTask from the content id and the type, and createParser supplies an
 * InfoDetailResponseParser. A parsed body becomes onSuccess, and every other outcome becomes
 * onFailed, provided a listener is set.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.NetTaskLauncher;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;

import org.apache.http.HttpResponse;

public class InfoDetailRequest extends NetTaskLauncher<HjInfoDetail> {
	
	
	private Context context = null;
	private String contentId = "1";
	private int type = 0;
	private IHjRequestItemDetailListener<HjInfoDetail> listener = null;
	
	public InfoDetailRequest(Context context,String contentId,int type){
		// The application context is kept, and it is what both the task and the parser receive.
		this.context = context.getApplicationContext();
		this.contentId = contentId;
		this.type = type;
	}
	
	public void setListener(IHjRequestItemDetailListener<HjInfoDetail> listener){
		this.listener = listener;
	}
	
	@Override
	protected AbstractNetTask createTask() {
		return new InfoDetailTask(context,contentId,type);
	}

	@Override
	protected com.zendalia.data.content.raw.inner.ResponseParser<HjInfoDetail> createParser() {
		return new InfoDetailResponseParser(context);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if(listener != null){
			HjInfoDetail data = parser.parseBody(response);
			if(data != null){
				listener.onSuccess(data);
			}else{
				// A body that the parser cannot turn into a detail is reported as a local parse
				// error, together with the HTTP status.
				listener.onFailed(response.getStatusLine().getStatusCode(),Config.LOCAL_ERROR_CODE_DATA_PARSE_ERROR, Config.LOCAL_ERROR_MSG_DATA_PARSE_ERROR);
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
				// An error body that cannot be parsed falls back to the local network-error code
				// and message.
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if(listener != null){
			// With no HTTP response, status 0 is reported with the local network-error code.
			listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}
	}

}

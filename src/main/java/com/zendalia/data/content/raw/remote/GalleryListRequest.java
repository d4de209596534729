/*
 * Loads one page of the gallery list and hands it to a gallery-list listener. createTask builds a
 * GalleryListTask from the page size, the page and the type, and createParser supplies an
 * InfoListResponseParser. onDataReceived, onErrorReceived and onNetworkError each map their
 * outcome to onEmpty, onSuccess or onFailed, and they skip the call entirely when no listener is
 * set.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.NetTaskLauncher;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryListListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;

import java.util.List;

import org.apache.http.HttpResponse;

public class GalleryListRequest extends NetTaskLauncher<InfoListResponse>{

	private Context context = null;
	private int pageSize = 10;
	private int page = 1;
	private int type = 0;
	private IHjRequestGalleryListListener listener = null;
	
	public GalleryListRequest(Context context,int pageSize,int page,int type){
		// The application context is stored, and both the task and the parser are built from it.
		this.context = context.getApplicationContext();
		this.pageSize = pageSize;
		this.page = page;
		this.type = type;
	}
	
	public void setListener(IHjRequestGalleryListListener listener){
		this.listener = listener;
	}
	
	@Override
	protected AbstractNetTask createTask() {
		return new GalleryListTask(context, pageSize, page, type);
	}

	@Override
	protected ResponseParser<InfoListResponse> createParser() {
		return new InfoListResponseParser(context);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if(listener != null){
			InfoListResponse data = parser.parseBody(response);
			if(data != null){
				List<HjInfoListItem>  l = data.list;
				// An empty page goes to onEmpty rather than to a success with no items, so the
				// listener receives onSuccess only with at least one item.
				if(l.size() == 0){
					listener.onEmpty();
				}else{
					// Only hasMore and the items are passed on. The title, category and extra
					// fields of the response are ignored here.
					listener.onSuccess(data.hasMore,l);
				}
				
			}else{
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
				// If the error body cannot be parsed, the local network-error code stands in while
				// the HTTP status is kept.
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if(listener != null){
			// Status 0 is used because no HTTP response was received.
			listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}
	}

}

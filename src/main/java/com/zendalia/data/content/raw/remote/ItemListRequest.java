/*
 * Loads one page of a channel's item list and reports it to an item-list listener. createTask
 * builds an ItemListTask from the channel id, page size, page and type, and createParser supplies
 * an ItemListParser. Each callback ends in a single onEmpty, onSuccess or onFailed call, or in no
 * call when the listener is null.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.NetTaskLauncher;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;

import java.util.List;

import org.apache.http.HttpResponse;

public class ItemListRequest extends NetTaskLauncher<InfoListResponse> {
	
	private Context context = null;
	private int pageSize = 10;
	private int page = 1;
	private int channelId = 1;
	private int type = 0;
	private IHjRequestItemListListener<HjInfoListItem> listener = null;
	
	public ItemListRequest(Context context,int channelId,int pageSize,int page,int type){
		// Only the application context is stored, and the task and the parser are built from it.
		this.context = context.getApplicationContext();
		this.channelId = channelId;
		this.pageSize = pageSize;
		this.page = page;
		this.type = type;
	}
	
	public void setListener(IHjRequestItemListListener<HjInfoListItem> listener){
		this.listener = listener;
	}
	
	@Override
	protected AbstractNetTask createTask() {
		return new ItemListTask(context, channelId, pageSize, page,type);
	}

	@Override
	protected ResponseParser<InfoListResponse> createParser() {
		return new ItemListParser(context);
	}


	@Override
	public void onDataReceived(HttpResponse response) {
		if(listener != null){
			InfoListResponse data = parser.parseBody(response);
			if(data != null){
				List<HjInfoListItem>  l = data.list;
				// Any non-empty page goes to onSuccess whatever its category type; only a list of
				// size 0 is reported through onEmpty.
				if(l.size() == 0){
					listener.onEmpty();
				}else{
					// The title, hasMore, extra and category of the parsed response are forwarded
					// along with the items.
					listener.onSuccess(data.title, data.hasMore, data.extra, data.category, data.list);
				}
				
			}else{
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
				// An error body that cannot be parsed falls back to the local network-error code,
				// and the HTTP status is kept.
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if(listener != null){
			// Status 0 signals that no HTTP response was received.
			listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}
	}

}

/*
 * Fetches a list of items by tag and reports the result to an item-list listener. createTask
 * builds an AlbumListByIdTask from the stored tag, page size, page and type, and createParser
 * supplies an ItemListParser. Each callback ends in at most one listener call, and none while the
 * listener is null, so setListener must come before the response arrives.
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

import org.apache.http.HttpResponse;

public class CategoryItemListRequest extends NetTaskLauncher<InfoListResponse>{

	
	private Context context = null;
	private int pageSize = 10;
	private int page = 1;
	private int type = 0;
	private String tag = "";
	private IHjRequestItemListListener<HjInfoListItem> listener;
	
	public CategoryItemListRequest(Context context,String tag,int pageSize,int page,int type){
		// Only the application context is kept, and it is what the task and the parser receive.
		this.context = context.getApplicationContext();
		this.tag = tag;
		this.pageSize = pageSize;
		this.page = page;
		this.type = type;
	}
	
	public void setListener(IHjRequestItemListListener<HjInfoListItem> listener){
		this.listener = listener;
	}
	
	@Override
	protected AbstractNetTask createTask() {
		return new AlbumListByIdTask(context, tag, pageSize, page, type);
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
				// A parsed response counts as empty when it has no items or when its category type
				// is gallery, video or game. For example, three items under category type "video"
				// still produce onEmpty, and only other types with at least one item reach
				// onSuccess.
				if(data.list.size() == 0 || data.category.type.equals("gallery") || data.category.type.equals("video") || data.category.type.equals("game")){
					listener.onEmpty();
				}else{
					listener.onSuccess(data.title, data.hasMore, null, data.category,data.list);
				}
				
			}else{
				// When the parser returns null, the real HTTP status is paired with the local
				// parse-error code and message.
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
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if(listener != null){
			// Status 0 marks a failure for which no HTTP response exists.
			listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}
	}

}

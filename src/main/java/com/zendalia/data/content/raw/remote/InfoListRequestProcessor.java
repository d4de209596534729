/*
 * Launches a request for an information list and reports the outcome to a listener. The launcher
 * base class uses createTask to get an InfoListTask built from the stored query values and
 * createParser to get an ItemListParser. It then routes the HTTP outcome to onDataReceived,
 * onErrorReceived or onNetworkError. Each callback does nothing while no listener is set, so
 * setListener must be called before results arrive.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.NetTaskLauncher;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;
import com.zendalia.utils.Logger;

import org.apache.http.HttpResponse;

/**
 * 资讯数据列表请求Task Launcher
 * 
 * 
 */
public class InfoListRequestProcessor extends NetTaskLauncher<InfoListResponse> {

	private static final Logger logger = Logger.getLogger("HjRequestInfoListProcessor");

	private Context context = null;
	private String tags = "";
	private String categoryId = "";
	private int pageSize = 10;
	private int page = 1;
	private int typeId = 1;
	private int sortOrder = 0;
	private int extraTags = 0;
	private String keyword = null;
	private IHjRequestNoResultItemListListener<HjInfoListItem> listener = null;

	public InfoListRequestProcessor(Context context, int typeId, int sortOrder, String tags, String categoryId,
			String keyword, int pageSize, int page, int extraTags) {
		// Only the application context is kept, so an Activity passed in is not retained by this
		// launcher or by the task and parser built from it.
		this.context = context.getApplicationContext();
		this.typeId = typeId;
		this.tags = tags;
		this.keyword = keyword;
		this.categoryId = categoryId;
		this.pageSize = pageSize;
		this.page = page;
		this.sortOrder = sortOrder;
		this.extraTags = extraTags;
		logger.d("HjRequestInfoListProcessor");
	}

	/**
	 * Without a listener, every callback returns at once and the response is neither parsed nor
	 * reported.
	 */
	public void setListener(IHjRequestNoResultItemListListener<HjInfoListItem> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createTask() {
		return new InfoListTask(sortOrder, context, typeId, tags, categoryId, keyword, pageSize, page, extraTags);
	}

	@Override
	protected ResponseParser<InfoListResponse> createParser() {
		return new ItemListParser(context);
	}

	/**
	 * Nothing is parsed while there is no listener. No items, whatever the totalCount, calls
	 * onEmpty. Items with totalCount 0 calls onResultEmpty. Items with a nonzero total calls
	 * onSuccess.
	 */
	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			InfoListResponse object = parser.parseBody(response);
			if (object != null) {
				if (object.items.size() == 0) {
					listener.onEmpty();// 无数据返回是状态
				} else if (object.items.size() != 0 && object.totalCount == 0) {
					listener.onResultEmpty(object.totalCount, object.tags, object.items);// 数据为空的状态
				} else if (object.items.size() != 0 && object.totalCount != 0) {
					listener.onSuccess(object.totalCount, object.hasMore, object.tags, object.info, object.items);// 数据正常返回的状态
				}
			} else {
				// A null parse result is reported as a failure that carries the real HTTP status
				// together with the local parse-error code and message.
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_DATA_PARSE_ERROR,
						Config.LOCAL_ERROR_MSG_DATA_PARSE_ERROR);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			// The error body is parsed for the server's code and message. If it cannot be parsed,
			// the HTTP status is still sent, paired with the local network-error code.
			HjErrorResponseModel errorModel = parser.parseError(response);
			if (errorModel != null) {
				listener.onFailed(response.getStatusLine().getStatusCode(), errorModel.errorCode, errorModel.errorMessage);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_NETWORK_ERROR,
						Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// Status 0 is passed because no HTTP response exists when the network itself fails.
			listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}
	}
}

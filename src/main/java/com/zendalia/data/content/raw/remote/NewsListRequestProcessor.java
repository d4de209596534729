/*
 * Launches a request for a news list and reports the outcome to a listener. The launcher base
 * class gets an InfoNewsListTask from createTask and a NewsListParser from createParser, then
 * sends the HTTP outcome to one of the three callbacks. A parsed result with no entries calls
 * onEmpty, and one with entries calls onSuccess with the list. Parse failures and error responses
 * reach onFailed. Every callback does nothing until setListener has been called.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjnewsItem;
import com.zendalia.data.content.raw.inner.HjErrorResponseModel;
import com.zendalia.data.content.raw.inner.NetTaskLauncher;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestnewsListListener;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.Config;
import com.zendalia.utils.Logger;

import org.apache.http.HttpResponse;

public class NewsListRequestProcessor extends NetTaskLauncher<HjnewsItem> {

	private static final Logger logger = Logger.getLogger("HjRequestInfoNewsListProcessor");

	/**
	 * The constructor assigns every query field, so these initial values never reach the task.
	 */
	private Context context = null;
	private String tags = "";
	private String categoryId = "";
	private int pageSize = 10;
	private int page = 1;
	private int typeId = 3;
	private int sortOrder = 0;
	private int extraTags = 0;
	private String keyword = null;
	private IHjRequestnewsListListener<HjnewsItem> listener = null;

	public NewsListRequestProcessor(Context context, int typeId, int sortOrder, String tags, String categoryId,
									String keyword, int pageSize, int page, int extraTags) {
		// Only the application context is kept, so the caller's Context is not held by the task or
		// the parser.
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

	public void setListener(IHjRequestnewsListListener<HjnewsItem> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createTask() {
		return new InfoNewsListTask(sortOrder, context, typeId, tags, categoryId, keyword, pageSize, page, extraTags);
	}

	@Override
	protected ResponseParser<HjnewsItem> createParser() {
		return new NewsListParser(context);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			HjnewsItem object = parser.parseBody(response);
			if (object != null) {
				// buildNewsList always sets a list, so getList is non-null whenever parsing
				// returned an object.
				if (object.getList().size() == 0) {
					listener.onEmpty();// 无数据返回是状态
				} else if (object.getList().size() != 0) {
					listener.onSuccess(object.getList());// 数据正常返回的状态
				}
			} else {
				// A null parse result, caused by an empty body, bad JSON or a missing list, is
				// reported with the HTTP status and the local parse-error code.
				listener.onFailed(response.getStatusLine().getStatusCode(), Config.LOCAL_ERROR_CODE_DATA_PARSE_ERROR,
						Config.LOCAL_ERROR_MSG_DATA_PARSE_ERROR);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			// The server's error code and message are used when the error body parses; otherwise
			// the local network-error values are sent with the HTTP status.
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
			// Status 0 marks a failure with no HTTP response.
			listener.onFailed(0, Config.LOCAL_ERROR_CODE_NETWORK_ERROR, Config.LOCAL_ERROR_MSG_NETWORK_ERROR);
		}
	}
}

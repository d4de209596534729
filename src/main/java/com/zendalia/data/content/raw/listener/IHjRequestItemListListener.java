package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.remote.InfoListResponse;

import java.util.List;

/** Result of an item list request. */
public interface IHjRequestItemListListener<T> {
	void onEmpty();

	void onSuccess(String title, boolean hasMore, String extra, InfoListResponse.Category category, List<T> list);

	void onFailed(int httpCode, int errorCode, String errorMessage);
}

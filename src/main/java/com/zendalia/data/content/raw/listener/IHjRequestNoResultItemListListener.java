package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjAlbumInfo;

import java.util.List;

/** Result of an info list request, which tells a search without result (onResultEmpty) from an empty list. */
public interface IHjRequestNoResultItemListListener<T> {
	void onEmpty();

	void onResultEmpty(long totalCount, List<String> tags, List<T> items);

	void onSuccess(long totalCount, boolean hasMore, List<String> tags, HjAlbumInfo info, List<T> items);

	void onFailed(int httpCode, int errorCode, String errorMessage);
}

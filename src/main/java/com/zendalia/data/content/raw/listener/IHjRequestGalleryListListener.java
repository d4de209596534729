package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.List;

/** Result of a gallery list request. */
public interface IHjRequestGalleryListListener {
	void onEmpty();

	void onSuccess(boolean hasMore, List<HjInfoListItem> list);

	void onFailed(int httpCode, int errorCode, String errorMessage);
}

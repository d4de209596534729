package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjnewsItem;

import java.util.List;

/** Result of a news list request. */
public interface IHjRequestnewsListListener<T> {
	void onEmpty();

	void onSuccess(List<HjnewsItem.ListSimplifyNews> list);

	void onFailed(int httpCode, int errorCode, String errorMessage);
}

package com.zendalia.data.content.raw.listener;

/** Result of an item detail request. */
public interface IHjRequestItemDetailListener<T> {
	void onSuccess(T detail);

	void onFailed(int httpCode, int errorCode, String errorMessage);
}

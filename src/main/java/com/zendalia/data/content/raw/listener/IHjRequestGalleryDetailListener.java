package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjInfoDetail;

/** Result of a gallery detail request. */
public interface IHjRequestGalleryDetailListener {
	void onSuccess(HjInfoDetail detail);

	void onFailed(int httpCode, int errorCode, String errorMessage);
}

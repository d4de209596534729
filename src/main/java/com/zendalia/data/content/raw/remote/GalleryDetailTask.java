package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.utils.HjNetworkUrlSettings;

/** GET of one gallery detail by its id: the info detail's request on the gallery URL. */
class GalleryDetailTask extends InfoDetailTask {

	public GalleryDetailTask(Context context, String id, int pageType) {
		super(context, id, pageType);
	}

	@Override
	protected String getURL() {
		return String.format(HjNetworkUrlSettings.sGetGalleryDetailUrl, encodedId, pageType);
	}

	@Override
	public String getName() {
		return "HjRequestGalleryDetailTask";
	}
}

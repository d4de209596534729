package com.zendalia.data.content.raw.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/** GET of one page of the info list, with the same parameters as InfoNewsListTask. */
class InfoListTask extends AbstractNetTask {
	private String keyword = "";
	private int page = 1;
	private int pageSize = 10;
	private String tags = "";
	private int categoryId = 0;
	private String extraTags = null;
	private int typeId = 0;
	private int sortOrder = 0;

	public InfoListTask(int categoryId, Context context, int typeId, String keyword, String tags, String extraTags,
			int pageSize, int page, int sortOrder) {
		super(context, ReqType.Get);
		this.typeId = typeId;
		this.keyword = URLEncoder.encode(keyword);
		if (!TextUtils.isEmpty(extraTags)) {
			this.extraTags = URLEncoder.encode(extraTags);
		}
		this.tags = URLEncoder.encode(tags);
		this.pageSize = pageSize;
		this.page = page;
		this.categoryId = categoryId;
		this.sortOrder = sortOrder;
	}

	@Override
	protected String getURL() {
		return String.format(HjNetworkUrlSettings.sGetInfoListUrl, typeId, categoryId, keyword, extraTags, tags, page, pageSize, sortOrder);
	}

	@Override
	public String getName() {
		return "HjRequestInfoListTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}
}

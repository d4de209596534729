/*
 * Builds the GET request for a page of news related to a keyword and tags. The constructor
 * URL-encodes the text arguments once. getURL then writes the type id, category id, keyword, extra
 * tags, tags, page, page size and sort order, in that order, into the tag-list URL template.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 根据关键字获取相关资讯列表
 *
 */
class InfoNewsListTask extends AbstractNetTask{

	private String keyword = "";
	private int page = 1;
	private int pageSize = 10; // 每页包含条数
	private String tags = "";
	private int categoryId = 0;
	private String extraTags = null;
	private int typeId = 0;
	private int sortOrder = 0; // 排序方式
	public InfoNewsListTask(int categoryId,Context context, int typeId, String keyword,String tags,String extraTags,
			int pageSize, int page, int sortOrder){
		super(context, ReqType.Get);
		this.typeId = typeId;
		this.keyword = URLEncoder.encode(keyword);
		// extraTags is encoded only when it is non-empty, so a null or empty value leaves the
		// field null, and that null is what reaches the template. keyword and tags are encoded
		// unconditionally, and a null for either one throws NullPointerException.
		if(!TextUtils.isEmpty(extraTags)){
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
		return String.format(HjNetworkUrlSettings.sGetInfoTagListUrlByTags,typeId,categoryId,keyword,extraTags,tags,page,pageSize,sortOrder);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequestBase) {
		
	}

	@Override
	public String getName() {
		return "HjRequestInfoNewsListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}

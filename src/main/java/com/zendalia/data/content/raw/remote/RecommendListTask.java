/*
 * Describes a GET request for the recommendation list, placing paging and category values into a
 * URL template. No body or extra headers are sent.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 推荐列表数据请求Task
 *
 */
public class RecommendListTask extends AbstractNetTask {

    /**
     * The constructor sets all three fields, so these initial values apply only to fields it would
     * skip.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int categoryId = 0;

	public RecommendListTask(Context context,int pageSize,int pageNum,int categoryId) {
		super(context, ReqType.Get);
		this.pageSize = pageSize;
		this.pageNum = pageNum;
        this.categoryId = categoryId;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	protected String getURL() {
		// The arguments go in the order page number, page size, category, unlike the constructor's
		// size-then-number order. The template's placeholders must follow this order.
		return String.format(HjNetworkUrlSettings.sGetRecommendListUrl,pageNum,pageSize,categoryId);
	}

	@Override
	public String getName() {
		return "HjRequestRecommendListTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}
}

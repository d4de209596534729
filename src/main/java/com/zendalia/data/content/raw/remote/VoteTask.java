/*
 * Describes a GET request that records a vote on an item. The constructor URL-encodes the id once.
 * getURL fills the vote URL template with a type name chosen from the HjVoteType, followed by that
 * id.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.data.content.raw.HjVoteType;
import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 点赞功能 Task
 * 
 * 
 */
public class VoteTask extends AbstractNetTask {
	private String encodedId;
	private HjVoteType voteType;

	/**
	 * 初始化一个VoteTask对象
	 * 
	 * 
	 * @param context
	 *            当前关联的Context
	 * @param id
	 *            被投票项的ID
	 * @param type
	 *            被投票项的类型
	 */
	public VoteTask(Context context, String id, HjVoteType type) {
		super(context, ReqType.Get);
		// The one-argument URLEncoder.encode uses the platform default charset, so an id with
		// spaces is sent with '+' in their place.
		encodedId = URLEncoder.encode(id);
		voteType = type;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	protected String getURL() {
		// Only article, gallery and video map to a type name. Any other value, including a null
		// type, falls through and returns an empty URL.
		if (voteType == HjVoteType.article) {
			return String.format(HjNetworkUrlSettings.sVoteUrl, "article", encodedId);
		} else if (voteType == HjVoteType.gallery) {
			return String.format(HjNetworkUrlSettings.sVoteUrl, "gallery", encodedId);
		} else if (voteType == HjVoteType.video) {
			return String.format(HjNetworkUrlSettings.sVoteUrl, "video", encodedId);
		}
		return "";
	}

	@Override
	public String getName() {
		return "HjRequestVoteTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}
}

/*
 * Describes a GET request for recommended games. The URL is formatted from two URL-encoded strings
 * and an int, no body or extra headers are sent, and the launch mode is LaunchMode.addnew.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 推荐游戏数据请求Task
 * 
 * 
 */
public class RecGameListTask extends AbstractNetTask {

	private String encodedTag;
	private String encodedKeyword;
	private int pageCount = 0;

	public RecGameListTask(Context context, String w, String imei, int version) {
		super(context, ReqType.Get);
		// The one-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into '+'. The strings are encoded once here, so getURL never re-encodes them.
		encodedTag = URLEncoder.encode(w);
		encodedKeyword = URLEncoder.encode(imei);
		pageCount = version;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	protected String getURL() {
		// The arguments go in the order tag, keyword, count, and the template's placeholders must
		// match that order and those types.
		return String.format(HjNetworkUrlSettings.sGetRecomGameListUrl, encodedTag, encodedKeyword, pageCount);
	}

	@Override
	public String getName() {
		return "HjRequestRecGameListTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}
}

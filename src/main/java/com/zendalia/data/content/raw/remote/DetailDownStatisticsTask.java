/*
 * Builds the GET request that records a download count for a detail page. The name is URL-encoded
 * once in the constructor, and getURL places the encoded name, the source and the type, in that
 * order, into the statistics URL template. No body or headers are added.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.utils.HjNetworkUrlSettings;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * @desc 详情页下载量统计
 *
 */
public class DetailDownStatisticsTask extends AbstractNetTask{
	
	private String source;
	private String encodedName;
	private String type;
	
	public DetailDownStatisticsTask(Context context,String gn,String source,String type) {
		super(context, ReqType.Get);
		this.source = source;
		// Because the name is encoded here, repeated getURL calls never encode it twice. The
		// one-argument URLEncoder.encode uses the platform default charset and throws
		// NullPointerException for a null name.
		this.encodedName = URLEncoder.encode(gn);
		this.type = type;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestDetailDownStatisticsTask";
	}

	@Override
	protected String getURL() {
		return String.format(HjNetworkUrlSettings.sGetDetailDownStatisticsUrl,encodedName,source,type);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequestBase) {
	}
}

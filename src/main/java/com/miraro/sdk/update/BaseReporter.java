package com.miraro.sdk.update;

import android.content.Context;

import com.miraro.util.StringUtils2;

import download.beans.RequestBean;
import download.beans.ResponseBodyBean;
import download.exceptions.NFSException;
import download.session.Session;

/**
 * A report to the update server: the subclass builds it, {@link #doPost} sends it through the
 * session layer, its compressed request parameters in the query ("rq") and its compressed content
 * as the body.
 */
public abstract class BaseReporter {

	protected Context mContext;

	public BaseReporter(Context context) {
		mContext = context;
	}

	public abstract void doPost2(Object requestObj, UpgradeCallback callback, String requestURL);

	/** Returns the server's answer; throws when it could not be had. */
	protected String doPost(String url, String header, String content) throws NFSException, UpgradeException {
		RequestBean request = new RequestBean();
		request.setType("Post");
		request.setSync(true);
		request.setURI(url + "?rq=" + StringUtils2.urlEncode(header, "UTF-8"));
		request.setSendDta(content.getBytes());
		Session session = Session.createSession(request, null);
		session.setContext(mContext);
		session.connect();
		ResponseBodyBean response = session.buildResponse();
		session.disconnect();
		if (response.getErrCode() != 0) {
			throw new NFSException("post to " + url + " failed: " + response.getErrCode());
		}
		return response.getMsgBody();
	}
}

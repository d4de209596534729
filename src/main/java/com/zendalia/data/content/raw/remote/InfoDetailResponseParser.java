/*
 * Turns an HTTP response body into one HjInfoDetail. parseBody delegates to parseInfoDetail, which
 * reads the body as text, parses it as JSON and copies the fields of its info object. The stored
 * context is used only to append common parameters to the video URL.
 */
package com.zendalia.data.content.raw.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.CommonInfoProducer;
import com.zendalia.utils.Utility;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

@NBSInstrumented
public class InfoDetailResponseParser extends ResponseParser {

	@Override
	public Object parseBody(final HttpResponse resp) {
		return parseInfoDetail(resp);
	}
	/**
	 * This field is static, so each new parser replaces the context that every instance uses.
	 */
	private static Context context;
	public InfoDetailResponseParser(final Context context){
		this.context = context;
	}

	/**
	 * Returns null for an empty body or a missing "info". Any exception, including a number parse
	 * failure, also returns null.
	 */
	public HjInfoDetail parseInfoDetail(final HttpResponse resp) {
		final String result2String = Utility.parseHttpResponse2String(resp);
		if (TextUtils.isEmpty(result2String)) {
			return null;
		}
		HjInfoDetail retObj = null;
		try {
			final JSONObject obj = NBSJSONObjectInstrumentation.init(result2String);
			if (obj.has("info")) {
				final JSONObject i = obj.getJSONObject("info");
				retObj = new HjInfoDetail();
				// getString throws when a key is missing, so any absent field drops the whole
				// object.
				retObj.id = i.getString("id");
				retObj.title = i.getString("title");
				retObj.approval_cnt = Integer.parseInt(i.getString("approval_cnt"));
				// ctime arrives in seconds and is stored in milliseconds; for example, 1500000000
				// becomes 1500000000000.
				retObj.ctime = Long.parseLong(i.getString("ctime")) * 1000L;
				retObj.desc = i.getString("desc");
				retObj.tag = i.getString("type_tag");
				retObj.v_cnt = Integer.parseInt(i.getString("v_cnt"));
				String url = i.getString("url");
				// A URL that already carries a cuid parameter is kept unchanged, so the parameter
				// is not appended twice.
				if(url.contains("&cuid=")){
					retObj.video_url = url;
				}else{
					retObj.video_url = CommonInfoProducer.getInstance(context).appendCuidCommonParameter(url);
				}
				retObj.source = i.getString("source");
				retObj.preview = i.getString("preview");
			}
		} catch (Exception e) {
			e.printStackTrace();
			retObj = null;
		}
		return retObj;
	}
}

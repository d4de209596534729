/*
 * Reads an HTTP response body as JSON and reports whether its succ field equals 1; parseBody
 * returns that Boolean.
 */
package com.zendalia.data.content.raw.remote;

import android.text.TextUtils;

import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.Utility;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
@SuppressWarnings("boxing")
public class SuccessResponseParser extends ResponseParser {

	@Override
	public Object parseBody(final HttpResponse resp) {
		return parseSuccess(resp);
	}

	public Boolean parseSuccess(final HttpResponse resp) {
		final String result2String = Utility.parseHttpResponse2String(resp);
		// An empty body returns null, which is distinct from the false returned for a failed or
		// unparsable reply.
		if (TextUtils.isEmpty(result2String)) {
			return null;
		}
		boolean succ = false;
		try {
			final JSONObject obj = NBSJSONObjectInstrumentation.init(result2String);
			if (obj.getInt("succ") == 1) {
				succ = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return succ;
	}
}

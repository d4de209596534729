/*
 * Turns an HTTP error response into an HjErrorResponseModel by reading the body as text and taking
 * error_code and error_msg from its JSON. It returns null for a missing response, an empty body,
 * or JSON that lacks either key.
 */
package com.zendalia.data.content.raw.inner;

import android.text.TextUtils;

import com.zendalia.utils.Logger;
import com.zendalia.utils.Utility;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**默认错误处理*/
@NBSInstrumented
public class DefaultErrorParser {
	private static Logger logger = Logger.getLogger("HjDefaultErrorInfoParser");
	
	public static HjErrorResponseModel parse(HttpResponse response) {
		HjErrorResponseModel resModel = null;

		if (response == null) {
			logger.d("HjDefaultErrorInfoParser httpResponse is empty.");
			return null;
		}
		// TextUtils.isEmpty treats both a null body and a zero-length body as empty.
		String content = Utility.parseHttpEntry2String(response.getEntity());
		if (TextUtils.isEmpty(content)) {
			logger.d("HjDefaultErrorInfoParser content is empty.");
			return null;
		}
		HjErrorResponseModel parsedModel = new HjErrorResponseModel();
		try {
			JSONObject item = NBSJSONObjectInstrumentation.init(content);
			// getInt throws JSONException when the key is absent or not numeric, which leaves
			// resModel null.
			parsedModel.errorCode = item.getInt("error_code");
			parsedModel.errorMessage = item.getString("error_msg");
			// only a fully parsed model is returned
			resModel = parsedModel;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resModel;
	}

}

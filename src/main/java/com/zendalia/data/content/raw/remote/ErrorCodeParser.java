/*
 * Turns an HTTP response body into an ErrorCodeModel that holds the body's error_code string.
 * parseBody hands off to parseErrorCode, which reads the body as text and parses it as JSON. It
 * returns null when the body is empty, is not valid JSON, or has no error_code key.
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

/**
 * 解析服务端返回的error_code字段
 * 
 */
@NBSInstrumented
public class ErrorCodeParser extends ResponseParser {

	@Override
	public Object parseBody(HttpResponse response) {
		return parseErrorCode(response);
	}

	/**
	 * 将服务端返回的json字符串数据转化为ErrorCodeModel对象
	 * 
	 * 
	 * @param response
	 * @return
	 */
	public ErrorCodeModel parseErrorCode(HttpResponse response) {
		ErrorCodeModel resullt = null;
		String jsonStr = Utility.parseHttpResponse2String(response);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
				ErrorCodeModel errmodel = new ErrorCodeModel();
				// getString throws JSONException when error_code is absent, so the model is never
				// assigned to the result and the method returns null.
				errmodel.errorCode = jsonObject.getString("error_code");
				resullt = errmodel;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resullt;
	}
}

/*
 * Turns a JSON error body into an ErrorInfo by reading its integer result field and string msg
 * field, parsed through the NetworkBench JSON instrumentation wrapper.
 */
package com.zendalia.rsdk.report.raw.inner;

import com.zendalia.base.utils.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的错误返回response解析
 */
@NBSInstrumented
public class DefaultErrorInfoParser {
    /**
     * 解析response成为errorinfo，解析失败时返回null
     *
     * @param httpResponse httpResponse
     * @return ErrorInfo
     */
    public static ErrorInfo parse(String httpResponse) {
        ErrorInfo errorInfo = null;
        // Null input yields null, and so does any JSONException, such as malformed text or a
        // missing result or msg key.
        if (httpResponse == null) {
            LogUtils.d("HjDefaultErrorInfoParser", " httpResponse is empty.");
        } else {
            ErrorInfo parsed = new ErrorInfo();
            try {

                JSONObject httpResponseJSON = NBSJSONObjectInstrumentation.init(httpResponse);
                parsed.errorCode = httpResponseJSON.getInt("result");
                parsed.errorMessage = httpResponseJSON.getString("msg");
                // Set only after both fields parse, so a half-filled object is never returned;
                // {"result":5,"msg":"bad"} gives errorCode 5 and errorMessage bad.
                errorInfo = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorInfo;
    }
}

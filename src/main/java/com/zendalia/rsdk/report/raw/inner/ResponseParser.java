package com.zendalia.rsdk.report.raw.inner;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a report server reply {result, msg}: result 0 is success. */
public abstract class ResponseParser {

    public int checkResult(String httpResponse) throws JSONException {
        return new JSONObject(httpResponse).optInt("result", -1);
    }

    public abstract Object parseResponse(Context context, String httpResponse);

    public ErrorInfo parseError(String httpResponse) {
        return DefaultErrorInfoParser.parse(httpResponse);
    }
}

// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: plain org.json calls.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException { return new JSONObject(json); }

    public static String toString(JSONObject object) { return object.toString(); }
}

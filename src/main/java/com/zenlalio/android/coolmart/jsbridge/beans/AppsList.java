/*
 * JsBean holding a list of AppInfo; the whole object is serialized by Gson through the NBS
 * instrumentation wrapper.
 */
package com.zenlalio.android.coolmart.jsbridge.beans;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.webview.jsbridge.beans.AppInfo;

import java.util.List;

/**
 * 应用对象列表
 */
@NBSInstrumented
public class AppsList extends JsBean {
    public List<AppInfo> list;

    @Override
    public String toJson() {
        // Stays empty if serialization throws, so callers get an empty string rather than null.
        String result = "";
        try {
            Gson gson = new Gson();
            result = NBSGsonInstrumentation.toJson(gson, this);
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }

        return result;
    }

}

/*
 * Wraps a list of AppInfo beans so the whole list serializes as one JSON object with a "list"
 * field. A serialization failure yields an empty string.
 */
package com.zenlalio.android.coolmart.webview.jsbridge.beans;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.google.gson.Gson;

import java.util.List;

public class AppsList extends JsBean {
    public List<AppInfo> list;
    @Override
    public String toJson() {
        try {
            return new Gson().toJson(this);
        }catch (Exception e){
            Logger2.error("AppsList","toJson 4 Exception: " ,e);
        }
        return "";
    }
}

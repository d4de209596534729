/*
 * Holds user fields and serializes them with Gson to JSON. A serialization failure is logged and
 * yields an empty string rather than null.
 */
package com.zenlalio.android.coolmart.webview.jsbridge.beans;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.google.gson.Gson;

public class User extends JsBean {
    public String nickname;
    public String headImg;
    public String uid;
    public String userName;
    public String clientId;
    public String tkt;

    @Override
    public String toJson() {
        try {
            return new Gson().toJson(this);
        }catch (Exception e){
            Logger2.error("User","toJson Exception: " ,e);
        }
        return "";
    }
}

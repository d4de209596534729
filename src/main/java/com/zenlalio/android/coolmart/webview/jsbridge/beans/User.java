package com.zenlalio.android.coolmart.webview.jsbridge.beans;

import com.miraro.appdata.LogUtil;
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
            LogUtil.error("User","toJson Exception: " ,e);
        }
        return "";
    }
}

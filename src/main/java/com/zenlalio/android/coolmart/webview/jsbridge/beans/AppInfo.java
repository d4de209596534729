/*
 * Bean for one app's details, serialized by Gson with all its public fields. Size and version code
 * arrive as strings, and getters parse them into numbers that fall back to 0.
 */
package com.zenlalio.android.coolmart.webview.jsbridge.beans;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.google.gson.Gson;

public class AppInfo extends JsBean {
    public String appName;
    public String packageId;
    public String packageName;
    public int state;
    public String size;
    public String versionCode;
    public String apkUrl;
    public String icon;

    public int isVerified = 0;

    public double downloadPross;
    public long doWnloadSize;

    /**
     * Long.parseLong throws on null or on text such as "12MB"; that exception is logged and 0 is
     * returned, while "1024" gives 1024.
     */
    public long getSize(){
        try {
            return Long.parseLong(size);
        }catch (Exception e){
            Logger2.error("AppInfo","getSize Exception: " ,e);
            return 0;
        }
    }

    /**
     * Same fallback as getSize: a null or non-integer versionCode is logged and read as 0.
     */
    public int getVersionCode(){
        try {
            return Integer.parseInt(versionCode);
        }catch (Exception e){
            Logger2.error("AppInfo","getVersionCode Exception: " ,e);
            return 0;
        }
    }

    @Override
    public String toJson() {
        try {
            return new Gson().toJson(this);
        }catch (Exception e){
            Logger2.error("AppInfo","toJson 2 Exception: " ,e);
        }
        return "";
    }
}

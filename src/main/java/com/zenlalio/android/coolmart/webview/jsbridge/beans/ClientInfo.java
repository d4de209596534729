/*
 * Bean of device and client build values that Gson serializes to JSON. A hand-written toString
 * prints all seventeen fields.
 */
package com.zenlalio.android.coolmart.webview.jsbridge.beans;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.google.gson.Gson;

public class ClientInfo extends JsBean {
    public String clientId;
    public String osVersion;
    public int osApi;
    public String channelId;
    public String phoneBrand;
    public String phoneModel;
    public String imei;

    public String versionName;
    public long versionCode;

    public String network;
    public String bear;

    public String resolution;
    public String bdi_mac;
    public String bdi_imsi;
    public String pushClientId;
    public String buildVersion;
    public int dpi;

    /**
     * Gson writes each non-null field under its Java name, so renaming a field such as bdi_mac
     * changes the JSON key. Null fields are left out under Gson's default settings, and any
     * exception is logged and turned into an empty string.
     */
    @Override
    public String toJson() {
        try {
            return new Gson().toJson(this);
        }catch (Exception e){
            Logger2.error("ClientInfo","toJson 3 Exception: " ,e);
        }
        return "";
    }

    /**
     * Unlike toJson, null strings appear here as the text null. channelId is printed after imei
     * rather than in declaration order. Strings are single-quoted and numbers are not.
     */
    @Override
    public String toString() {
        return "ClientInfo{" +
                "clientId='" + clientId + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osApi=" + osApi +
                ", phoneBrand='" + phoneBrand + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", imei='" + imei + '\'' +
                ", channelId='" + channelId + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", network='" + network + '\'' +
                ", bear='" + bear + '\'' +
                ", resolution='" + resolution + '\'' +
                ", bdi_mac='" + bdi_mac + '\'' +
                ", bdi_imsi='" + bdi_imsi + '\'' +
                ", pushClientId='" + pushClientId + '\'' +
                ", buildVersion='" + buildVersion + '\'' +
                ", dpi=" + dpi +
                '}';
    }
}

package com.zalrelor.uac.android.common.ws;

import android.net.Uri;

/** Builds the SDK's web calls: the URL of a path, and a JSON body that names this device. */
public class ProtocolBuilder {
    private String deviceId = "";
    private String deviceModel = "";

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public Uri.Builder getBuilder(String base, String path) {
        return Uri.parse(base).buildUpon().appendEncodedPath(path)
                .appendQueryParameter("devid", deviceId).appendQueryParameter("model", deviceModel);
    }

    public void append(HTTPAgent.Builder builder, String key, String value) {
        builder.put(key, value);
    }
}

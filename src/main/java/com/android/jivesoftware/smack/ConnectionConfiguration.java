package com.android.jivesoftware.smack;

import org.json.JSONObject;

/**
 * Smack's connection settings plus what the push client logs in with, kept for the login after a reconnection.
 */
public class ConnectionConfiguration extends org.jivesoftware.smack.ConnectionConfiguration {
    private JSONObject loginInfo;
    private String sdkVersion;
    private String clientId;
    private String resource;

    public ConnectionConfiguration(String host, int port) {
        super(host, port);
        // XmppManager's tasks reconnect; Smack's own ReconnectionManager stays out of it.
        setReconnectionAllowed(false);
    }

    public void setLoginInfo(JSONObject loginInfo, String sdkVersion, String clientId, String resource) {
        this.loginInfo = loginInfo;
        this.sdkVersion = sdkVersion;
        this.clientId = clientId;
        this.resource = resource;
    }

    public JSONObject getLoginInfo() {
        return loginInfo;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getClientId() {
        return clientId;
    }

    public String getResource() {
        return resource;
    }
}

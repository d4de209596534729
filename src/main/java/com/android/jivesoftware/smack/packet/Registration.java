package com.android.jivesoftware.smack.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Registers the device's app with the push server: the request carries the app's JSON
 * {deviceId, appId, appKey, deviceType[, thirdInfo]}, the server's result {clientId}.
 */
public class Registration extends IQ {
    public static final String NAMESPACE = "push:iq:register";

    private String version;
    private String content;

    public Registration() {
        setType(Type.SET);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The client id of the server's result, or "" when it holds none. */
    public String getClientId() {
        try {
            return new JSONObject(content).optString("clientId", "");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getChildElementXML() {
        return "<query xmlns=\"" + NAMESPACE + "\"" + (version == null ? "" : " version=\"" + version + "\"") + ">"
                + (content == null ? "" : StringUtils.escapeForXML(content)) + "</query>";
    }

    /** Reads the server's answer. */
    public static class Provider implements IQProvider {
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            Registration registration = new Registration();
            registration.setContent(parser.nextText());
            return registration;
        }
    }
}

package com.android.jivesoftware.smack.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

/** Removes the app's registration from the push server (JSON of the app). */
public class UnRegistration extends IQ {
    public static final String NAMESPACE = "push:iq:unregister";

    private String version;
    private JSONObject content;

    public UnRegistration() {
        setType(Type.SET);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    @Override
    public String getChildElementXML() {
        return "<query xmlns=\"" + NAMESPACE + "\"" + (version == null ? "" : " version=\"" + version + "\"") + ">"
                + (content == null ? "" : StringUtils.escapeForXML(content.toString())) + "</query>";
    }
}

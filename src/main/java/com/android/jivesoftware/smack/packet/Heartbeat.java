package com.android.jivesoftware.smack.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/** Tells the push server that the client is still there; the server answers with a result. */
public class Heartbeat extends IQ {
    public static final String NAMESPACE = "push:iq:heartbeat";

    private String version;
    private String clientId;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public String getChildElementXML() {
        return "<query xmlns=\"" + NAMESPACE + "\"" + (version == null ? "" : " version=\"" + version + "\"")
                + (clientId == null ? "" : " clientId=\"" + StringUtils.escapeForXML(clientId) + "\"") + "/>";
    }
}

package com.android.jivesoftware.smack.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * Logs in to the push server with the JSON {clientId, appId, appKey, encryptedString, timeStamp, resource, tag};
 * the server's result is addressed to the client's full address.
 */
public class Authentication extends IQ {
    public static final String NAMESPACE = "push:iq:auth";

    private String version;
    private String content;

    public Authentication() {
        setType(Type.SET);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getChildElementXML() {
        return "<query xmlns=\"" + NAMESPACE + "\"" + (version == null ? "" : " version=\"" + version + "\"") + ">"
                + (content == null ? "" : StringUtils.escapeForXML(content)) + "</query>";
    }

    /** Reads the server's answer. */
    public static class Provider implements IQProvider {
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            Authentication authentication = new Authentication();
            authentication.setContent(parser.nextText());
            return authentication;
        }
    }
}

package com.android.jivesoftware.smack.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/** Sets the tags of an app's client on the push server: JSON {appId, appKey, clientId, tag: "a,b"}. */
public class Tagger extends IQ {
    public static final String NAMESPACE = "push:iq:tag";

    private String content;

    public Tagger() {
        setType(Type.SET);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getChildElementXML() {
        return "<query xmlns=\"" + NAMESPACE + "\">" + (content == null ? "" : StringUtils.escapeForXML(content))
                + "</query>";
    }
}

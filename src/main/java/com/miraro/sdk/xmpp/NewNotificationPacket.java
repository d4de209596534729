package com.miraro.sdk.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/** A notification of the newer form: its fields as JSON {id, appId, title, message, uri}. */
public class NewNotificationPacket extends IQ {
    static final String NAMESPACE = "coolpad:iq:newNotification";

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getChildElementXML() {
        return "<notification xmlns=\"" + NAMESPACE + "\">" + (content == null ? "" : StringUtils.escapeForXML(content))
                + "</notification>";
    }
}

package com.miraro.sdk.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/** A notification the push server sends to an app: its id, app id, title, message and an optional uri. */
public class NotificationPacket extends IQ {
    static final String NAMESPACE = "coolpad:iq:notification";

    private String id;
    private String appId;
    private String title;
    private String message;
    private String uri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder("<notification xmlns=\"" + NAMESPACE + "\">");
        String[][] fields = {{"id", id}, {"appId", appId}, {"title", title}, {"message", message}, {"uri", uri}};
        for (String[] field : fields) {
            if (field[1] != null) {
                buf.append('<').append(field[0]).append('>').append(StringUtils.escapeForXML(field[1]))
                        .append("</").append(field[0]).append('>');
            }
        }
        return buf.append("</notification>").toString();
    }
}

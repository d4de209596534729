package com.miraro.sdk.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/** Parses the push server's notification IQ into a NotificationPacket. */
public class NotificationIqProvider implements IQProvider {

    public IQ parseIQ(XmlPullParser parser) throws Exception {
        NotificationPacket packet = new NotificationPacket();
        for (int eventType = parser.next(); eventType != XmlPullParser.END_TAG
                || !"notification".equals(parser.getName()); eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String text = parser.nextText();
                if ("id".equals(name)) {
                    packet.setId(text);
                } else if ("appId".equals(name)) {
                    packet.setAppId(text);
                } else if ("title".equals(name)) {
                    packet.setTitle(text);
                } else if ("message".equals(name)) {
                    packet.setMessage(text);
                } else if ("uri".equals(name)) {
                    packet.setUri(text);
                }
            }
        }
        return packet;
    }
}

package com.miraro.sdk.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/** Parses the push server's newer notification IQ (JSON text) into a NewNotificationPacket. */
public class NewNotificationIqProvider implements IQProvider {

    public IQ parseIQ(XmlPullParser parser) throws Exception {
        NewNotificationPacket packet = new NewNotificationPacket();
        packet.setContent(parser.nextText());
        return packet;
    }
}

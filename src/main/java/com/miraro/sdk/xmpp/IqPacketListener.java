package com.miraro.sdk.xmpp;

import com.miraro.log.Logger2;
import com.miraro.sdk.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/** Hands a notification of the newer form (JSON) on to the app, as IncomingPacketListener does. */
public class IqPacketListener implements PacketListener {
    private final XmppManager xmppManager;

    public IqPacketListener(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    public void processPacket(Packet packet) {
        if (!(packet instanceof NewNotificationPacket)) {
            return;
        }
        NewNotificationPacket notification = (NewNotificationPacket) packet;
        try {
            JSONObject content = new JSONObject(notification.getContent());
            IncomingPacketListener.deliver(xmppManager, notification, content.optString("id"),
                    content.optString("appId"), content.optString("title"), content.optString("message"),
                    content.optString("uri", null));
        } catch (JSONException e) {
            Logger2.info("IqPacketListener processPacket()-->JSONException:" + e.getMessage());
        }
    }
}

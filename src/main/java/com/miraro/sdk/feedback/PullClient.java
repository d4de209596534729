package com.miraro.sdk.feedback;

import android.content.Context;

import com.miraro.log.Logger2;
import com.miraro.sdk.PullManager;
import com.miraro.sdk.SdkMainService;
import com.miraro.sdk.XmppManager;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

/**
 * Asks the push server for the notifications it kept for this client (they come as notification IQs); once the
 * server has answered, the next pull is due a day later.
 */
public final class PullClient {
    private static final String NAMESPACE = "push:iq:pull";

    private final Context context;
    private final SdkMainService service;

    public PullClient(Context context, SdkMainService service) {
        this.context = context;
        this.service = service;
    }

    public void pull() {
        XmppManager xmppManager = service.getXmppManager();
        if (xmppManager == null || !xmppManager.isAuthenticated()) {
            Logger2.info("PullClient pull()-->not logged in");
            return;
        }
        final String clientId = service.getProperty("clientId", "");
        IQ request = new IQ() {
            public String getChildElementXML() {
                return "<query xmlns=\"" + NAMESPACE + "\" clientId=\"" + clientId + "\"/>";
            }
        };
        PacketCollector collector = xmppManager.getConnection().createPacketCollector(
                new PacketIDFilter(request.getPacketID()));
        xmppManager.getConnection().sendPacket(request);
        IQ reply = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        collector.cancel();
        if (reply != null && reply.getType() == IQ.Type.RESULT) {
            long next = System.currentTimeMillis() + 24L * 3600L * 1000L;
            PullManager.savePullTime(context, next);
            Logger2.info("PullClient pull()-->next pull at " + next);
        }
    }
}

package com.miraro.sdk.xmpp;

import com.miraro.log.Logger2;
import com.miraro.sdk.XmppManager;

import org.jivesoftware.smack.ConnectionListener;

/** Reconnects when the connection to the push server breaks. */
public class ConnectionEvents implements ConnectionListener {
    private final XmppManager xmppManager;

    public ConnectionEvents(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    public void connectionClosed() {
        Logger2.info("ConnectionEvents connectionClosed()");
    }

    public void connectionClosedOnError(Exception e) {
        Logger2.info("ConnectionEvents connectionClosedOnError()-->" + e);
        xmppManager.reconnect();
    }

    public void reconnectingIn(int seconds) {
    }

    public void reconnectionSuccessful() {
        Logger2.info("ConnectionEvents reconnectionSuccessful()");
    }

    public void reconnectionFailed(Exception e) {
        Logger2.info("ConnectionEvents reconnectionFailed()-->" + e);
    }
}

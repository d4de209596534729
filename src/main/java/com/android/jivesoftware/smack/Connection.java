package com.android.jivesoftware.smack;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

import java.io.Reader;
import java.io.Writer;
import java.util.Collection;

import org.json.JSONObject;

/**
 * The base of the push client's connection: Smack's Connection (packet collectors, listeners), with the push
 * server's login by a JSON request in place of a user name and password.
 */
public abstract class Connection extends org.jivesoftware.smack.Connection {

    protected final ConnectionConfiguration config;

    protected Connection(ConnectionConfiguration config) {
        super(config);
        this.config = config;
    }

    public abstract boolean login(JSONObject loginInfo, String apiVersion, String regPackage, String regId)
            throws XMPPException;

    @Override
    public PacketCollector createPacketCollector(PacketFilter packetFilter) {
        PacketCollector collector = new PacketCollector(this, packetFilter);
        collectors.add(collector);
        return collector;
    }

    /** Hands a packet read from the server to the collectors and listeners that wait for it. */
    void processPacket(Packet packet) {
        for (org.jivesoftware.smack.PacketCollector collector : getPacketCollectors()) {
            ((PacketCollector) collector).processPacket(packet);
        }
        for (ListenerWrapper listener : getPacketListeners().values()) {
            listener.notifyListener(packet);
        }
    }

    Collection<ConnectionListener> listeners() {
        return getConnectionListeners();
    }

    void clearPacketHandlers() {
        collectors.clear();
        recvListeners.clear();
    }

    Reader getReader() {
        return reader;
    }

    Writer getWriter() {
        return writer;
    }

    // The push server knows no user names, anonymous logins, rosters or presence.

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    public boolean isSecureConnection() {
        return false;
    }

    @Override
    public void login(String username, String password, String resource) throws XMPPException {
        throw new XMPPException("The push server takes login(JSONObject, ...) only");
    }

    @Override
    public void loginAnonymously() throws XMPPException {
        throw new XMPPException("The push server takes login(JSONObject, ...) only");
    }

    @Override
    public Roster getRoster() {
        return null;
    }

    @Override
    public void disconnect(Presence unavailablePresence) {
        disconnect();
    }
}

package com.android.jivesoftware.smack;

import com.android.jivesoftware.smack.packet.Authentication;
import com.android.jivesoftware.smack.packet.Registration;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the server's stream on its own thread: takes the stream id, reads the features, and hands each packet
 * (parsed by Smack's parser and the IQ providers) to the connection's collectors and listeners.
 */
public class PacketReader {
    static {
        ProviderManager.getInstance().addIQProvider("query", Registration.NAMESPACE, new Registration.Provider());
        ProviderManager.getInstance().addIQProvider("query", Authentication.NAMESPACE, new Authentication.Provider());
    }

    private final XMPPConnection connection;
    private final Object connectionIDLock = new Object();
    private Thread readerThread;
    private XmlPullParser parser;
    private volatile boolean done;
    private String connectionID;

    PacketReader(XMPPConnection connection) {
        this.connection = connection;
        init();
    }

    void init() {
        done = false;
        connectionID = null;
        readerThread = new Thread("Smack Packet Reader") {
            public void run() {
                parsePackets(this);
            }
        };
        readerThread.setDaemon(true);
        resetParser();
    }

    /** Starts reading and waits until the server has opened its stream. */
    void startup() throws XMPPException {
        synchronized (connectionIDLock) {
            readerThread.start();
            long end = System.currentTimeMillis() + SmackConfiguration.getPacketReplyTimeout() * 3L;
            try {
                for (long left; connectionID == null && !done && (left = end - System.currentTimeMillis()) > 0; ) {
                    connectionIDLock.wait(left);
                }
            } catch (InterruptedException e) {
            }
        }
        if (connectionID == null) {
            throw new XMPPException("Connection failed. No response from server.");
        }
        connection.connectionID = connectionID;
    }

    void shutdown() {
        if (!done) {
            for (ConnectionListener listener : connection.listeners()) {
                try {
                    listener.connectionClosed();
                } catch (Exception e) {
                }
            }
        }
        done = true;
    }

    void cleanup() {
        connection.clearPacketHandlers();
    }

    void notifyConnectionError(Exception e) {
        done = true;
        releaseConnectionIDLock();
        connection.shutdown();
        for (ConnectionListener listener : connection.listeners()) {
            try {
                listener.connectionClosedOnError(e);
            } catch (Exception e2) {
            }
        }
    }

    void notifyReconnection() {
        for (ConnectionListener listener : connection.listeners()) {
            try {
                listener.reconnectionSuccessful();
            } catch (Exception e) {
            }
        }
    }

    private void resetParser() {
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(connection.getReader());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void releaseConnectionIDLock() {
        synchronized (connectionIDLock) {
            connectionIDLock.notifyAll();
        }
    }

    private void processPacket(Packet packet) {
        if (packet != null) {
            Netstat.addInBytes(packet.toXML().length());
            connection.processPacket(packet);
        }
    }

    private void parsePackets(Thread thread) {
        try {
            int eventType = parser.getEventType();
            do {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("iq".equals(name)) {
                        processPacket(PacketParserUtils.parseIQ(parser, connection));
                    } else if ("message".equals(name)) {
                        processPacket(PacketParserUtils.parseMessage(parser));
                    } else if ("presence".equals(name)) {
                        processPacket(PacketParserUtils.parsePresence(parser));
                    } else if ("stream".equals(name)) {
                        if ("jabber:client".equals(parser.getNamespace(null))) {
                            connectionID = parser.getAttributeValue("", "id");
                            String from = parser.getAttributeValue("", "from");
                            if (from != null) {
                                connection.config.setServiceName(from);
                            }
                            // A server before XMPP 1.0 sends no features.
                            if (!"1.0".equals(parser.getAttributeValue("", "version"))) {
                                releaseConnectionIDLock();
                            }
                        }
                    } else if ("error".equals(name)) {
                        throw new XMPPException(PacketParserUtils.parseStreamError(parser));
                    } else if ("features".equals(name)) {
                        parseFeatures();
                    } else if ("compressed".equals(name)) {
                        connection.startStreamCompression();
                        resetParser();
                    } else if ("failure".equals(name)
                            && "http://jabber.org/protocol/compress".equals(parser.getNamespace())) {
                        connection.streamCompressionDenied();
                    }
                } else if (eventType == XmlPullParser.END_TAG && "stream".equals(parser.getName())) {
                    connection.disconnect();
                }
                eventType = parser.next();
            } while (!done && eventType != XmlPullParser.END_DOCUMENT && thread == readerThread);
        } catch (Exception e) {
            if (!done && thread == readerThread) {
                notifyConnectionError(e);
            }
        }
    }

    private void parseFeatures() throws Exception {
        for (int eventType = parser.next(); ; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                if ("starttls".equals(parser.getName())) {
                    boolean required = false;
                    for (eventType = parser.next(); eventType != XmlPullParser.END_TAG
                            || !"starttls".equals(parser.getName()); eventType = parser.next()) {
                        required |= eventType == XmlPullParser.START_TAG && "required".equals(parser.getName());
                    }
                    connection.startTLSReceived(required);
                } else if ("compression".equals(parser.getName())) {
                    connection.setAvailableCompressionMethods(PacketParserUtils.parseCompressionMethods(parser));
                }
            } else if (eventType == XmlPullParser.END_TAG && "features".equals(parser.getName())) {
                break;
            }
        }
        // The connection takes no TLS step: it goes on in plain text once the features are read.
        releaseConnectionIDLock();
    }
}

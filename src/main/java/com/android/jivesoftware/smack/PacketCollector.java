package com.android.jivesoftware.smack;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

/** Smack's packet collector, fed by this package's PacketReader. */
public class PacketCollector extends org.jivesoftware.smack.PacketCollector {

    PacketCollector(Connection connection, PacketFilter packetFilter) {
        super(connection, packetFilter);
    }

    @Override
    protected synchronized void processPacket(Packet packet) {
        super.processPacket(packet);
    }
}

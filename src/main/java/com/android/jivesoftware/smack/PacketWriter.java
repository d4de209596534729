package com.android.jivesoftware.smack;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Packet;

import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Writes the packets of a connection to the server on its own thread: opens the XMPP stream, then sends the queued
 * packets, and a space when the connection has been idle for the keep-alive interval.
 */
public class PacketWriter {
    private final XMPPConnection connection;
    private final BlockingQueue<Packet> queue = new ArrayBlockingQueue<Packet>(500, true);
    private Thread writerThread;
    private Writer writer;
    private volatile boolean done;
    private volatile long lastActive = System.currentTimeMillis();

    PacketWriter(XMPPConnection connection) {
        this.connection = connection;
        init();
    }

    void init() {
        writer = connection.getWriter();
        done = false;
        queue.clear();
        writerThread = new Thread("Smack Packet Writer") {
            public void run() {
                writePackets(this);
            }
        };
        writerThread.setDaemon(true);
    }

    void startup() {
        writerThread.start();
    }

    public void sendPacket(Packet packet) {
        if (!done) {
            try {
                queue.put(packet);
            } catch (InterruptedException e) {
            }
        }
    }

    void startKeepAliveProcess() {
        final int interval = SmackConfiguration.getKeepAliveInterval();
        if (interval <= 0) {
            return;
        }
        final Thread ownerThread = writerThread;
        Thread keepAlive = new Thread("Smack Keep Alive") {
            public void run() {
                while (!done && ownerThread == PacketWriter.this.writerThread) {
                    try {
                        Thread.sleep(interval);
                        if (!done && System.currentTimeMillis() - lastActive >= interval) {
                            synchronized (PacketWriter.this) {
                                writer.write(" ");
                                writer.flush();
                            }
                            lastActive = System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        };
        keepAlive.setDaemon(true);
        keepAlive.start();
    }

    void setWriter(Writer writer) {
        this.writer = writer;
    }

    void openStream() throws IOException {
        synchronized (this) {
            writer.write("<stream:stream to=\"" + connection.getServiceName()
                    + "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
            writer.flush();
        }
    }

    void shutdown() {
        done = true;
        writerThread.interrupt();
    }

    void cleanup() {
        try {
            writer.close();
        } catch (Exception e) {
        }
    }

    private void writePackets(Thread thisThread) {
        try {
            openStream();
            while (!done && writerThread == thisThread) {
                Packet packet = queue.poll(1, TimeUnit.SECONDS);
                if (packet == null) {
                    continue;
                }
                String xml = packet.toXML();
                synchronized (this) {
                    writer.write(xml);
                    writer.flush();
                }
                lastActive = System.currentTimeMillis();
                Netstat.addOutBytes(xml.getBytes("UTF-8").length);
            }
        } catch (InterruptedException e) {
            // shut down
        } catch (IOException e) {
            if (!done) {
                done = true;
                connection.getPacketReader().notifyConnectionError(e);
            }
        }
        if (done) {
            try {
                synchronized (this) {
                    writer.write("</stream:stream>");
                    writer.flush();
                }
            } catch (Exception e) {
            }
        }
    }
}

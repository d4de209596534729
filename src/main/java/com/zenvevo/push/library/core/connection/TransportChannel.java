/*
 * Contract for a byte transport that opens, sends, flushes and closes.
 */
package com.zenvevo.push.library.core.connection;

public interface TransportChannel {
    boolean isOpen();

    void open();

    boolean send(byte[] data);

    void close();

    void flush();
}

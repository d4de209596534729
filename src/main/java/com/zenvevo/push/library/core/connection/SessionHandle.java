/*
 * Contract for a session that can connect, report whether it is connected and supply a token.
 */
package com.zenvevo.push.library.core.connection;

public interface SessionHandle {
    boolean isConnected();

    void connect();

    String getToken();
}

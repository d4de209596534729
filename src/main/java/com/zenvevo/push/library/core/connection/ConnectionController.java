/*
 * Contract for connecting to a server Node, disconnecting, and checking connection state.
 */
package com.zenvevo.push.library.core.connection;

import com.zenvevo.push.library.core.model.Node;

public interface ConnectionController {
    void connect();

    void disconnect();

    boolean isConnected();

    Node getNode();
}

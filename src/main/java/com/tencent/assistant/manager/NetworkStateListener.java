package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

/** Told by ErrorHandlerManager when the network goes, comes or changes kind. */
public interface NetworkStateListener {
    void onNetworkDisconnected(APN apn);

    void onNetworkConnected(APN apn);

    void onNetworkChanged(APN from, APN to);
}

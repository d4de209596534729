package com.tencent.assistant.manager;

/** A listener of network changes registered with ErrorHandlerManager (the auto update waits for Wi-Fi with one). */
public interface CardViewHolder {
    void onNetworkStateChanged();
}

package com.zendalia.net;

import org.apache.http.HttpResponse;

/** What a network task tells: a 200 reply, another reply, or no reply at all. */
public interface INetTaskListener {
    void onDataReceived(HttpResponse response);

    void onErrorReceived(HttpResponse response);

    void onNetworkError();
}

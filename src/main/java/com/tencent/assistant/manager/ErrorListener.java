package com.tencent.assistant.manager;

/** Hears that a picture failed and the cached pictures were dropped (ErrorHandlerManager). */
public interface ErrorListener {
    void onError();
}

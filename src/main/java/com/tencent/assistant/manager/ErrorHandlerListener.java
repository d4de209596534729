package com.tencent.assistant.manager;

/** Told when ErrorHandlerManager has handled a failed picture (the cached pictures are gone). */
public interface ErrorHandlerListener {
    void onErrorHandled();
}

package com.tencent.assistant.link;

/** Told when the link a screen was started with has been handed on. */
public interface LinkCallback {
    void onLinkHandled();
}

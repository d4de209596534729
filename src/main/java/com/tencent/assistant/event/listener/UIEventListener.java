package com.tencent.assistant.event.listener;

import android.os.Message;

/** Receives the UI events (message.what is the event id) it was added for. */
public interface UIEventListener {
    void handleUIEvent(Message message);
}

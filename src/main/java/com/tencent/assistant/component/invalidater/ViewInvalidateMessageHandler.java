package com.tencent.assistant.component.invalidater;

/** Applies a view update when its ViewPageScrollListener lets it through. */
public abstract class ViewInvalidateMessageHandler {
    public abstract void handleMessage(ViewInvalidateMessage msg);
}

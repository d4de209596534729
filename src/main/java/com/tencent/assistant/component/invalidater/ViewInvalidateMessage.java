package com.tencent.assistant.component.invalidater;

/** A view update waiting its turn: its kind, its data and result, and the handler that applies it (or none). */
public class ViewInvalidateMessage {
    public int what;
    public Object params;
    public int result;
    public ViewInvalidateMessageHandler target;

    public ViewInvalidateMessage(int what) {
        this(what, null, null);
    }

    public ViewInvalidateMessage(int what, Object params, ViewInvalidateMessageHandler target) {
        this.what = what;
        this.params = params;
        this.target = target;
    }
}

package com.tencent.assistant.module.callback;

/** Told when what a tab shows has changed. */
public interface TabDataCallback {
    void onTabDataChanged();
}

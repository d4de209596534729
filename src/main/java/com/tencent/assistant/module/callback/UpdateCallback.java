package com.tencent.assistant.module.callback;

/** Told when the number of installed apps the store has a newer version of changed. */
public interface UpdateCallback {
    void onUpdateCountChanged(int updatableCount);
}

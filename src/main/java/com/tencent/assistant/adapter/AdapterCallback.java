package com.tencent.assistant.adapter;

/** Told by a list adapter when a row's tick is set or cleared. */
public interface AdapterCallback {
    void onItemSelectChanged(int position, boolean selected);
}

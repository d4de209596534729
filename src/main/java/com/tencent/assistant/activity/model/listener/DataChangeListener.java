package com.tencent.assistant.activity.model.listener;

/** Told that a page of the game news came (errorCode 0) or failed (the request's error code). */
public interface DataChangeListener {
    void onDataChanged(int errorCode, boolean isFirstPage);
}

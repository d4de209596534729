package com.tencent.assistant.module.callback;

/**
 * Told how the discover feed's loading goes: a first page is on its way (onLoading), could not be had
 * (onLoadError: 1 empty, 2 failed, 3 no network), came (onDataLoaded), or a later page failed (onLoadFailed).
 */
public interface SmartcardModelListener {
    void onLoading();

    void onLoadError(int errorType);

    void onDataLoaded();

    void onLoadFailed();
}

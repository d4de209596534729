package com.tencent.assistant.module.callback;

/**
 * Told how an app list's loading goes: the first page is being asked for, it could not be had
 * (error type 1 empty, 2 failed, 3 no network), a page arrived, or a further page failed.
 */
public interface AppListModelListener {
    void onLoading();

    void onLoadError(int errorType);

    void onDataLoaded();

    void onLoadFailed();
}

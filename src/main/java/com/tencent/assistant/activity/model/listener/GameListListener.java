package com.tencent.assistant.activity.model.listener;

/**
 * A game list screen told how its list loads: the first page is asked for, a page arrived, or loading failed
 * (error type 1 empty, 2 failed, 3 no network; GameListModel.ERROR_MORE_FAILED for a further page).
 */
public interface GameListListener {
    void onLoading();

    void onLoadError(int errorType);

    void onDataLoaded();
}

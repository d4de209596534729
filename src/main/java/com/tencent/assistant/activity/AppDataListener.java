package com.tencent.assistant.activity;

import com.tencent.assistant.activity.model.GameListModel;
import com.tencent.assistant.activity.model.listener.GameListListener;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.module.BaseEngine;

/**
 * The newest-games screen's list listener: the model's games go to the screen's AppAdapter, and each result to
 * onLoadResult (a failed first page is tried once more, then the error page; a further page a toast).
 */
class AppDataListener implements GameListListener {
    private final GameNeweastActivity activity;

    AppDataListener(GameNeweastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int errorType) {
        switch (errorType) {
            case 1:
                activity.onLoadResult(0, 0, true);
                break;
            case 3:
                activity.onLoadResult(0, BaseEngine.ERROR_NO_NETWORK, true);
                break;
            case GameListModel.ERROR_MORE_FAILED:
                activity.onLoadResult(0, BaseEngine.ERROR_SERVER, false);
                break;
            default:
                activity.onLoadResult(0, BaseEngine.ERROR_SERVER, true);
                break;
        }
    }

    @Override
    public void onDataLoaded() {
        GameListModel model = (GameListModel) activity.dataSource;
        ((AppAdapter) activity.adapter).refreshData(true, model.getEngine().getAppList());
        activity.onLoadResult(0, 0, true);
    }
}

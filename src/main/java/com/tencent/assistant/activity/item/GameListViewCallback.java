package com.tencent.assistant.activity.item;

import com.tencent.assistant.activity.model.callback.GameListListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A game list view told of each page its model loaded: the result goes to the view through its scroll listener. */
class GameListViewCallback implements GameListListener {
    private final GameListView view;

    GameListViewCallback(GameListView view) {
        this.view = view;
    }

    @Override
    public void onGameListLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps) {
        Map<String, Object> params = new HashMap<>();
        params.put(view.firstPageKey, isFirstPage);
        params.put(view.dataKey, apps);
        ViewInvalidateMessage msg = new ViewInvalidateMessage(view.firstCode, params, view.invalidateHandler);
        msg.result = errorCode;
        view.scrollListener.sendMessage(msg);
    }
}

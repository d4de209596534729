package com.tencent.assistant.activity.item;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.List;
import java.util.Map;

/**
 * Applies a game list view's updates once the pager is still: a loaded page (firstCode) goes into the adapter (the
 * first page replacing the list) before the view handles the result; secondCode redraws the games already there.
 */
class GameListInvalidateHandler extends ViewInvalidateMessageHandler {
    private final GameListView view;

    GameListInvalidateHandler(GameListView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        if (msg.what == view.firstCode) {
            Map<?, ?> params = (Map<?, ?>) msg.params;
            boolean isFirstPage = (Boolean) params.get(view.firstPageKey);
            if (null == view.recommendAdapter) {
                view.initAdapter();
            }
            if (msg.result == 0) {
                view.recommendAdapter.refreshList(isFirstPage, (List<?>) params.get(view.dataKey));
            }
            view.handleResult(msg.what, msg.result, isFirstPage);
        } else if (msg.what == view.secondCode && view.recommendAdapter != null) {
            view.recommendAdapter.notifyDataSetChanged();
        }
    }
}

package com.tencent.assistant.activity.item;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;
import java.util.Map;

/**
 * Applies a topic list view's updates once the pager is still: a loaded page (firstCode) goes into the adapter (the
 * first page replacing the list) before the view handles the result; secondCode redraws the apps already there.
 */
class TopicInvalidateHandler extends ViewInvalidateMessageHandler {
    private final TopicListView view;

    TopicInvalidateHandler(TopicListView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        if (msg.what == view.firstCode) {
            Map<?, ?> params = (Map<?, ?>) msg.params;
            boolean isFirstPage = (Boolean) params.get(view.firstPageKey);
            if (null == view.adapter) {
                view.initAdapter();
            }
            if (msg.result == 0) {
                view.adapter.refreshData(isFirstPage, (List<SimpleAppModel>) params.get(view.dataKey));
            }
            view.handleResult(msg.what, msg.result, isFirstPage);
        } else if (msg.what == view.secondCode && view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
    }
}

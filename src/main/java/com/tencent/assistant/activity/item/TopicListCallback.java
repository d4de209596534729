package com.tencent.assistant.activity.item;

import com.tencent.assistant.activity.model.callback.ApplistCallback;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A topic list view told of each page of its apps: the result goes to the view through its scroll listener. */
class TopicListCallback implements ApplistCallback {
    private final TopicListView view;

    TopicListCallback(TopicListView view) {
        this.view = view;
    }

    @Override
    public void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps) {
        Map<String, Object> params = new HashMap<>();
        params.put(view.firstPageKey, isFirstPage);
        params.put(view.dataKey, apps);
        ViewInvalidateMessage msg = new ViewInvalidateMessage(view.firstCode, params, view.invalidateHandler);
        msg.result = errorCode;
        view.scrollListener.sendMessage(msg);
    }
}

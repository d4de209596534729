package com.tencent.assistant.activity.model.callback;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

/** A topic's app list view told of each page: errorCode 0 with the page's apps, or the request's error code. */
public interface ApplistCallback {
    void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps);
}

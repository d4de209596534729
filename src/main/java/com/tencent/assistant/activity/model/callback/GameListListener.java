package com.tencent.assistant.activity.model.callback;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.List;

/** A game list view told of each page: errorCode 0 with the page's games, or the request's error code. */
public interface GameListListener {
    void onGameListLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps);
}

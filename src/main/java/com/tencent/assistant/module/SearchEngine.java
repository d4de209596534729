package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistant.protocol.jce.AppDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A keyword search through SearchModule, its pages handed to SearchCallbacks. */
public class SearchEngine implements AppSearchCallback {
    private final SearchModule module = new SearchModule();
    private final List<SearchCallback> callbacks = new CopyOnWriteArrayList<>();
    private String keyword;

    public SearchEngine() {
        module.register(this);
    }

    public void register(SearchCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Starts a search; its id is the one onAppListLoaded names. */
    public int search(String keyword) {
        this.keyword = keyword;
        return module.search(keyword, 0);
    }

    @Override
    public String getSearchKeyword() {
        return keyword;
    }

    @Override
    public void onHotWordsLoaded(ArrayList data, int type, boolean isFromMem) {
    }

    @Override
    public void onMatchLoaded(ArrayList appMache, ArrayList wordMache, int type) {
    }

    @Override
    public void onSearchFinished(int searchId, int statusCode, boolean isEmpty, int wordCorrectType, ArrayList hotWords,
            boolean hasNext, List data, AppDetail appDetail, ArrayList content) {
        for (SearchCallback callback : callbacks) {
            callback.onAppListLoaded(searchId, statusCode, isEmpty, wordCorrectType, hotWords, hasNext, data, appDetail, content);
        }
    }
}

package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of search results (SearchEngine): the search id, its status (0 success), whether it is the first page, the
 * corrected-word type, the hot words offered when nothing matched, whether more pages follow, the page's apps
 * (SimpleAppModel), the detail of an exact match and the extra content.
 */
public interface SearchCallback {
    void onAppListLoaded(int requestId, int statusCode, boolean isFirstPage, int wordCorrectType, ArrayList hotWords,
            boolean hasMore, List apps, AppDetail detail, ArrayList content);
}

package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.AppDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's answers: the hot words (SearchDataManager), the input matches and the pages
 * of results (SearchModule). type / statusCode 0 is success, -800 no network, else a server error.
 */
public interface AppSearchCallback {
    /** The keyword in the search field (the matches are for it). */
    String getSearchKeyword();

    void onHotWordsLoaded(ArrayList data, int type, boolean isFromMem);

    void onMatchLoaded(ArrayList appMache, ArrayList wordMache, int type);

    /**
     * A page of results for the search searchId: isEmpty for its first page (the list starts
     * again); word_correct_type -1 when the server corrected the word; hotWords to offer when
     * nothing matched; data the page's apps (SimpleAppModel).
     */
    void onSearchFinished(int searchId, int statusCode, boolean isEmpty, int word_correct_type,
            ArrayList hotWords, boolean hasNext, List data, AppDetail appDetail, ArrayList content);
}

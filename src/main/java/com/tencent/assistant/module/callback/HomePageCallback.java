package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the home feed: request id, error code (0 success), whether it is the first page, the page context for
 * the next one, whether the feed is complete, the colour cards, the card list and the subject cards (SubjectCard).
 */
public interface HomePageCallback {
    void onColorCardsLoaded(int requestId, int errorCode, boolean isFirstPage, byte[] contextData, boolean isCompleted,
            ArrayList colorCards, List cardList, List subjectCards);
}

package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed's answer. seq is the request id, or -1 when the request failed and the cached
 * lists are handed on; errorCode 0 is success, -800 no network. subjects, cards and colorCards
 * are the page's subject cards, app cards and colour cards.
 */
public interface CompetitiveDataCallback {
    void onRequestResult(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isRefresh, ArrayList subjects, List cards, List colorCards);
}

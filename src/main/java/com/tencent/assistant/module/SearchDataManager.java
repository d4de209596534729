package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.protocol.jce.GetHotWordsRequest;
import com.tencent.assistant.protocol.jce.GetHotWordsResponse;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.ArrayList;

/**
 * The search page's hot words, asked once with GetHotWordsRequest and then kept in memory (a later
 * load answers from memory, isFromMem true).
 */
public class SearchDataManager extends BaseEngine<AppSearchCallback> {
    private static final int HOT_WORD_COUNT = 20;
    private static SearchDataManager instance;
    private ArrayList hotWords;
    private int pendingSeq = -1;

    public static synchronized SearchDataManager getInstance() {
        if (instance == null) {
            instance = new SearchDataManager();
        }
        return instance;
    }

    /** The hot words loaded so far (empty before the first answer). */
    public ArrayList getHotWords() {
        return this.hotWords == null ? new ArrayList() : this.hotWords;
    }

    public void loadHotWords() {
        if (this.hotWords != null && !this.hotWords.isEmpty()) {
            final ArrayList words = this.hotWords;
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (AppSearchCallback callback : callbackList()) {
                        callback.onHotWordsLoaded(words, 0, true);
                    }
                }
            });
            return;
        }
        GetHotWordsRequest request = new GetHotWordsRequest();
        request.size = HOT_WORD_COUNT;
        this.pendingSeq = send(request);
    }

    /** The answer of a request still on its way is dropped. */
    public void cancel() {
        this.pendingSeq = -1;
    }

    /** Lets go of the screens that listen. */
    public synchronized void release() {
        this.callbacks.clear();
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (seq != this.pendingSeq) {
            return;
        }
        ArrayList words = ((GetHotWordsResponse) response).hotWords;
        this.hotWords = words == null ? new ArrayList() : words;
        for (AppSearchCallback callback : callbackList()) {
            callback.onHotWordsLoaded(this.hotWords, 0, false);
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        if (seq != this.pendingSeq) {
            return;
        }
        for (AppSearchCallback callback : callbackList()) {
            callback.onHotWordsLoaded(null, errorCode, false);
        }
    }
}

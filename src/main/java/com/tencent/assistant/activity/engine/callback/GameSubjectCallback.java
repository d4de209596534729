package com.tencent.assistant.activity.engine.callback;

import java.util.List;

/** The game subjects (GameSubjectItemInfo) with their total by request id; when the request failed, the last ones answered (isReturnCache), or null. */
public interface GameSubjectCallback {
    void onGameSubjectsLoaded(int total, int requestId, boolean isReturnCache, List gameSubjects);
}

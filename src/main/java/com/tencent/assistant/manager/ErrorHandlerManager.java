package com.tencent.assistant.manager;

import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.utils.XLog;

/** Handles a picture that could not be decoded or drawn (mostly memory running out): the cached pictures go. */
public class ErrorHandlerManager {
    private static final ErrorHandlerManager INSTANCE = new ErrorHandlerManager();

    public static ErrorHandlerManager getInstance() {
        return INSTANCE;
    }

    public void handleError() {
        XLog.e("ErrorHandlerManager", "picture failed, cache cleared");
        ThumbnailCacheManager.getInstance().clear();
    }
}

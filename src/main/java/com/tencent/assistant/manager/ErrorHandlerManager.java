package com.tencent.assistant.manager;

import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.utils.XLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Handles a picture that could not be decoded or drawn (mostly memory running out): the cached pictures go. */
public class ErrorHandlerManager {
    private static final ErrorHandlerManager INSTANCE = new ErrorHandlerManager();

    public static ErrorHandlerManager getInstance() {
        return INSTANCE;
    }

    private final List<ErrorHandlerListener> listeners = new CopyOnWriteArrayList<>();

    /** A screen that shows pictures hears when the cache is cleared, to draw them again. */
    public void addListener(ErrorHandlerListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ErrorHandlerListener listener) {
        this.listeners.remove(listener);
    }

    public void handleError() {
        XLog.e("ErrorHandlerManager", "picture failed, cache cleared");
        ThumbnailCacheManager.getInstance().clear();
        for (ErrorHandlerListener listener : this.listeners) {
            listener.onErrorHandled();
        }
    }
}

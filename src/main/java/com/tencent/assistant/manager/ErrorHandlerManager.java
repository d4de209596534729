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

    private final java.util.List<CardViewHolder> networkListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A listener told of each network change (ScheduleJobReceiver's connectivity broadcast). */
    public void register(CardViewHolder listener) {
        if (!this.networkListeners.contains(listener)) {
            this.networkListeners.add(listener);
        }
    }

    public void unregister(CardViewHolder listener) {
        this.networkListeners.remove(listener);
    }

    public void notifyNetworkChanged() {
        for (CardViewHolder listener : this.networkListeners) {
            listener.onNetworkStateChanged();
        }
    }
}

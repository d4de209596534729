package com.tencent.assistant.manager;

import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.utils.XLog;

/** Handles a picture that could not be decoded or drawn (mostly memory running out): the cached pictures go. */
public class ErrorHandlerManager {
    private static final ErrorHandlerManager INSTANCE = new ErrorHandlerManager();

    public static ErrorHandlerManager getInstance() {
        return INSTANCE;
    }

    private final java.util.List<java.lang.ref.WeakReference<ErrorListener>> errorListeners = new java.util.ArrayList<>();

    /** Told when a picture failed and the cached ones go, to draw its pictures again; held weakly. */
    public synchronized void addListener(ErrorListener listener) {
        this.errorListeners.add(new java.lang.ref.WeakReference<>(listener));
    }

    public void handleError() {
        XLog.e("ErrorHandlerManager", "picture failed, cache cleared");
        java.util.List<ErrorListener> targets = new java.util.ArrayList<>();
        synchronized (this) {
            for (java.lang.ref.WeakReference<ErrorListener> ref : this.errorListeners) {
                if (ref.get() != null) {
                    targets.add(ref.get());
                }
            }
        }
        for (ErrorListener listener : targets) {
            listener.onError();
        }
        ThumbnailCacheManager.getInstance().clear();
    }
}

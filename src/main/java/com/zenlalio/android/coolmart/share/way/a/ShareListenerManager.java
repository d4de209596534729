/*
 * Process-wide registry that passes share start, completion and error events to each registered
 * ShareListener in registration order. The single instance lives in the holder class and is
 * created on the first getInstance call.
 */
package com.zenlalio.android.coolmart.share.way.a;

import com.zenlalio.android.coolmart.share.way.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareListenerManager {

    private List<ShareListener> mListeners;

    public void notifyStart(SHARE_MEDIA shareFrom) {
        // Iterates the live ArrayList, so a callback must not add or remove listeners, or the loop
        // throws ConcurrentModificationException.
        for (ShareListener l : mListeners) {
            if (l != null) {
                l.onStart(shareFrom);
            }
        }
    }

    public void notifyComplete(SHARE_MEDIA shareFrom) {
        for (ShareListener l : mListeners) {
            if (l != null) {
                l.onComplete(shareFrom);
            }
        }
    }

    public void notifyError(SHARE_MEDIA shareFrom) {
        for (ShareListener l : mListeners) {
            if (l != null) {
                l.onError(shareFrom);
            }
        }
    }

    public static ShareListenerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ShareListenerManager() {
        mListeners = new ArrayList<ShareListener>();
    }

    private static class InstanceHolder {
        private static final ShareListenerManager INSTANCE = new ShareListenerManager();
    }

    public void addListener(ShareListener l) {
        if (mListeners == null) {
            mListeners = new ArrayList<ShareListener>();
        }
        // Nulls are ignored but duplicates are not: a listener added twice is notified twice, and
        // removeListener drops only one copy.
        if (l != null) {
            mListeners.add(l);
        }
    }

    public void removeListener(ShareListener l) {
        if (l != null && mListeners != null) {
            mListeners.remove(l);
        }
    }
}

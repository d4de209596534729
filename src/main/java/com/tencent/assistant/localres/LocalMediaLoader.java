package com.tencent.assistant.localres;

import android.database.Cursor;
import android.net.Uri;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.callback.LocalMediaLoaderListener;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one kind of media file on the device from the media store, in the background, once; a listener registered
 * later is told at once of what was loaded.
 */
public abstract class LocalMediaLoader<T> {
    private final List<LocalMediaLoaderListener> listeners = new ArrayList<>();
    private volatile List<T> mediaList;
    private boolean loading;

    public List<T> getMediaList() {
        return this.mediaList == null ? new ArrayList<T>() : this.mediaList;
    }

    public synchronized void registerListener(LocalMediaLoaderListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        if (this.mediaList != null) {
            notifyListener(listener);
        } else if (!this.loading) {
            this.loading = true;
            TemporaryThreadManager.get().start(new Runnable() {
                @Override
                public void run() {
                    List<T> found = new ArrayList<>();
                    load(found);
                    mediaList = found;
                    List<LocalMediaLoaderListener> copy;
                    synchronized (LocalMediaLoader.this) {
                        loading = false;
                        copy = new ArrayList<>(listeners);
                    }
                    for (LocalMediaLoaderListener l : copy) {
                        notifyListener(l);
                    }
                }
            });
        }
    }

    public synchronized void unregisterListener(LocalMediaLoaderListener listener) {
        this.listeners.remove(listener);
    }

    private void notifyListener(final LocalMediaLoaderListener listener) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onLocalMediaLoaderFinish(LocalMediaLoader.this);
            }
        });
    }

    /** Adds the media files found to the list (runs in the background). */
    protected abstract void load(List<T> out);

    /** The rows of a media-store table, or null when the store can't be read. */
    protected static Cursor query(Uri uri, String[] columns) {
        try {
            return AstApp.getAppContext().getContentResolver().query(uri, columns, null, null, null);
        } catch (Exception e) {
            XLog.e("LocalMediaLoader", "media store " + uri + " not read", e);
            return null;
        }
    }
}

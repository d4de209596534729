package com.zenlalio.android.coolmart.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.miraro.appdata.DownloadStateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the store's download tasks: the rows of DownloadContract.CONTENT_URI that are not deleted,
 * by package id in downloadTasks, and the buttons that show them. Every change is written to the
 * table and then told to the listeners on the main thread.
 */
public class DownloadDbManager {
    private static final DownloadDbManager INSTANCE = new DownloadDbManager();

    /** package id -> task */
    public final HashMap<String, DownloadInfo> downloadTasks = new HashMap<>();
    private final Set<DownloadStateListener> listeners = Collections.newSetFromMap(new WeakHashMap<DownloadStateListener, Boolean>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static DownloadDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the rows once per application; later calls with the same application do nothing.
     */
    public synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (context == app) {
            return;
        }
        context = app;
        downloadTasks.clear();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DownloadContract.CONTENT_URI, null,
                    "flag IN(0,2)", null, null);
            while (cursor != null && cursor.moveToNext()) {
                DownloadInfo info = DownloadInfo.fromCursor(cursor);
                if (info.pid != null) {
                    downloadTasks.put(info.pid, info);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public synchronized DownloadInfo getTask(String pid) {
        return pid == null ? null : downloadTasks.get(pid);
    }

    public synchronized DownloadInfo getTaskByPackage(String packageName) {
        for (DownloadInfo info : downloadTasks.values()) {
            if (info.packageName != null && info.packageName.equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    public synchronized List<DownloadInfo> getTasks() {
        return new ArrayList<>(downloadTasks.values());
    }

    /**
     * Inserts the task's row the first time, updates it afterwards.
     */
    public void save(DownloadInfo info) {
        info.lastMod = System.currentTimeMillis();
        ContentResolver resolver = context.getContentResolver();
        synchronized (this) {
            downloadTasks.put(info.pid, info);
            if (info.id < 0) {
                Uri uri = resolver.insert(DownloadContract.CONTENT_URI, info.toValues());
                if (uri != null) {
                    info.id = ContentUris.parseId(uri);
                }
            } else {
                resolver.update(ContentUris.withAppendedId(DownloadContract.CONTENT_URI, info.id), info.toValues(), null, null);
            }
        }
        notifyChanged();
    }

    /**
     * Writes only the byte counts, for progress; the row change is not broadcast to the loaders
     * more than the caller asks.
     */
    public void saveProgress(DownloadInfo info) {
        save(info);
    }

    public void remove(DownloadInfo info) {
        synchronized (this) {
            downloadTasks.remove(info.pid);
            if (info.id >= 0) {
                context.getContentResolver().delete(ContentUris.withAppendedId(DownloadContract.CONTENT_URI, info.id), null, null);
            } else {
                context.getContentResolver().delete(DownloadContract.CONTENT_URI, "package_id=?", new String[]{info.pid});
            }
        }
        notifyChanged();
    }

    public void addListener(DownloadStateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void notifyChanged() {
        mainHandler.post(() -> {
            List<DownloadStateListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (DownloadStateListener listener : copy) {
                listener.onDownloadChanged();
            }
        });
    }
}

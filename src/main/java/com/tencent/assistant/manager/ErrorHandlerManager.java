package com.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Handles a picture that could not be decoded or drawn (mostly memory running out): the cached pictures go. It also
 * tells the registered error pages (held weakly) when the network goes, comes or changes kind.
 */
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

    public synchronized void removeListener(ErrorListener listener) {
        for (java.util.Iterator<java.lang.ref.WeakReference<ErrorListener>> it = this.errorListeners.iterator(); it.hasNext(); ) {
            if (it.next().get() == listener) {
                it.remove();
            }
        }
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

    private final Set<NetworkStateListener> listeners = Collections.newSetFromMap(new WeakHashMap<NetworkStateListener, Boolean>());
    private APN lastApn;
    private BroadcastReceiver receiver;

    public synchronized void registerListener(NetworkStateListener listener) {
        this.listeners.add(listener);
        if (this.receiver == null) {
            this.lastApn = APN.current();
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onConnectivityChanged(APN.current());
                }
            };
            AstApp.self().registerReceiver(this.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    void onConnectivityChanged(APN apn) {
        APN from;
        List<NetworkStateListener> targets;
        synchronized (this) {
            from = this.lastApn;
            this.lastApn = apn;
            targets = new ArrayList<>(this.listeners);
        }
        if (from == apn) {
            return;
        }
        for (NetworkStateListener listener : targets) {
            if (apn == APN.NO_NETWORK) {
                listener.onNetworkDisconnected(from);
            } else if (from == APN.NO_NETWORK) {
                listener.onNetworkConnected(apn);
            } else {
                listener.onNetworkChanged(from, apn);
            }
        }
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

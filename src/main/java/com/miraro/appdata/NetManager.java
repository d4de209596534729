package com.miraro.appdata;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The account SDK's requests in flight; clear() cancels them (called when an account screen
 * is destroyed).
 */
public final class NetManager {
    public static final NetManager INSTANCE = new NetManager();

    private CompositeDisposable requests = new CompositeDisposable();

    private NetManager() {
    }

    synchronized void add(Disposable disposable) {
        requests.add(disposable);
    }

    synchronized void remove(Disposable disposable) {
        requests.delete(disposable);
    }

    public synchronized void clear() {
        requests.clear();
    }
}

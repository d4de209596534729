package com.zenvevo.push.library.client;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push callback on to the listeners the app added.
 */
public class PushCallbackDispatcher implements PushCallbacks.Listener {
    private final List<PushCallbacks.Listener> listeners = new CopyOnWriteArrayList<>();

    private PushCallbackDispatcher() {
    }

    public static PushCallbackDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(PushCallbacks.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(PushCallbacks.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onThirdPushMessage(Context context, ThirdPushMsg message) {
        for (PushCallbacks.Listener l : listeners) {
            l.onThirdPushMessage(context, message);
        }
    }

    @Override
    public void onStatusChanged(Context context, int protocol) {
        for (PushCallbacks.Listener l : listeners) {
            l.onStatusChanged(context, protocol);
        }
    }

    @Override
    public void onMessage(Context context, String s) {
        for (PushCallbacks.Listener l : listeners) {
            l.onMessage(context, s);
        }
    }

    @Override
    public void onCodeResult(Context context, int code, String s) {
        for (PushCallbacks.Listener l : listeners) {
            l.onCodeResult(context, code, s);
        }
    }

    @Override
    public void onAliasResult(Context context, String appId, int error, String alias, Bundle params) {
        for (PushCallbacks.Listener l : listeners) {
            l.onAliasResult(context, appId, error, alias, params);
        }
    }

    private static class InstanceHolder {
        private static PushCallbackDispatcher instance = new PushCallbackDispatcher();
    }
}

/*
 * Receives push broadcasts through the base PushMessageReceiver and forwards every callback to the
 * PushCallbackDispatcher singleton. onReceive first stores the context in PushContext and then
 * hands the intent to the base class. The two base-class hooks, message with a ThirdPushMsg and
 * command error, are routed through this class's own PushCallbacks.Listener methods for
 * third-party messages and code results. Those methods then reach the dispatcher.
 */
package com.zenvevo.push.library.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelrivex.push.library.client.PushMessageReceiver;
import com.zenvevo.push.library.core.PushContext;

public final class DefaultPushMessageReceiver extends PushMessageReceiver implements PushCallbacks.Listener {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before delegating to the base class, so the context is in place for any handling
        // that follows.
        PushContext.getInstance().setContext(context);
        super.onReceive(context, intent);
    }

    @Override
    public void onMessage(Context context, ThirdPushMsg message) {
        onThirdPushMessage(context, message);
    }

    @Override
    public void onCommandError(Context context, int ret, String msg) {
        onCodeResult(context, ret, msg);
    }

    @Override
    public void onThirdPushMessage(Context context, ThirdPushMsg message) {
        PushCallbackDispatcher.getInstance().onThirdPushMessage(context, message);
    }

    @Override
    public void onStatusChanged(Context context, int protocol) {
        PushCallbackDispatcher.getInstance().onStatusChanged(context, protocol);
    }

    @Override
    public void onMessage(Context context, String s) {
        PushCallbackDispatcher.getInstance().onMessage(context, s);
    }

    @Override
    public void onCodeResult(Context context, int i, String s) {
        PushCallbackDispatcher.getInstance().onCodeResult(context, i, s);
    }

    @Override
    public void onAliasResult(Context context, String appId, int error, String alias, Bundle params) {
        PushCallbackDispatcher.getInstance().onAliasResult(context, appId, error, alias, params);
    }
}

/*
 * Bound service that picks a message handler by the binding intent's action and hands back a
 * Messenger binder wrapping it. Binding is the only path that does work; the create, start and
 * destroy callbacks just log and defer to Service.
 */
package com.zenlalio.android.coolmart.utils.launcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

import com.miraro.appdata.LauncherActionHandler;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.MoveHomeActionHandler;

/**
 * 按绑定的 action 返回对应的 Messenger
 *
 * @see LauncherActionHandler
 */
public class LauncherActionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A null intent, an empty action or any action other than the two below returns null, so
        // the client gets no binder.
        if (intent == null) {
            return null;
        }

        String action = intent.getAction();
        Logger2.log("LauncherActionService", "[onBind] action:" + action);
        if (TextUtils.isEmpty(action)) {
            return null;
        }

        if (action.equals("android.intent.action.coolshop.launcherAction")) {
            Logger2.log("LauncherActionService", "[onBind] return LauncherActionHandler");
            // Each call to onBind creates a fresh handler and Messenger rather than reusing one.
            return new Messenger(new LauncherActionHandler()).getBinder();
        } else if (action.equals("android.intent.action.coolshop.moveHomeAction")) {
            Logger2.log("LauncherActionService", "[onBind] return MoveHomeActionHandler");
            return new Messenger(new MoveHomeActionHandler()).getBinder();
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.log("LauncherActionService", "[onCreate]");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("LauncherActionService", "[onDestroy]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.log("LauncherActionService", "[onStartCommand]");

        // Keeps Service's default restart mode unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

}

package com.zenvevo.push.library.client;

import android.content.Context;
import android.os.Bundle;

/**
 * The callbacks an app takes from the push client, through PushCallbackDispatcher.
 */
public class PushCallbacks {
    public interface Listener {
        void onThirdPushMessage(Context context, ThirdPushMsg message);

        void onStatusChanged(Context context, int protocol);

        void onMessage(Context context, String s);

        void onCodeResult(Context context, int code, String s);

        void onAliasResult(Context context, String appId, int error, String alias, Bundle params);
    }
}

/*
 * Static entry points that forward registration, start, alias, pause and resume to the shared
 * PushClient instance; start only replaces the client's context when one is given, while pause and
 * resume always pass theirs first.
 */
package com.zenvevo.push.library.client;

import android.content.Context;

public final class PushFacade {
    public static void register(Context context, String appId, String appSecretKey) {
        PushClient.getInstance().register(context, appId, appSecretKey);
    }

    public static void start(Context context) {
        if (context != null) {
            PushClient.getInstance().setContext(context);
        }
        PushClient.getInstance().start();
    }

    public static void setAlias(String alias) {
        PushClient.getInstance().setAlias(alias);
    }

    public static void pause(Context context) {
        PushClient.getInstance().setContext(context);
        PushClient.getInstance().pause();
    }

    public static void resume(Context context) {
        PushClient.getInstance().setContext(context);
        PushClient.getInstance().resume();
    }
}

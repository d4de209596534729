package com.zalrelor.uac.android.common.stat;

import android.content.Context;

import com.zalrelor.uac.android.common.util.LOG;

import java.util.Map;

/** The SDK's usage events (written to the log), and whether the game-download prompt is showing. */
public class CoolpadStatUtil {
    private static final String TAG = "CoolpadStatUtil";
    public static boolean isDownGameDialoShow = false;

    public static void reportNewAppEventClick(Context context, String uid, String event, String appId, String account) {
        LOG.i(TAG, "[uid:" + uid + "][appId:" + appId + "][account:" + account + "] " + event);
    }

    public static void reportNewAppEventAddValue(Context context, String uid, String event, String appId,
                                                 Map<String, String> values) {
        LOG.i(TAG, "[uid:" + uid + "][appId:" + appId + "] " + event + " " + values);
    }
}

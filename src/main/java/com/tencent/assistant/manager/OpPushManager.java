package com.tencent.assistant.manager;

import android.text.format.DateUtils;

import com.tencent.assistant.AppConfig;

/** The operations push: at most one a day, its time kept in AppConfig "op_push_show_time_in_mills". */
public class OpPushManager {
    public static boolean canShowOpPush() {
        return !DateUtils.isToday(AppConfig.getInstance().getLong("op_push_show_time_in_mills", 0L));
    }
}

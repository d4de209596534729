package com.zendalia.rsdk.report.base.init;

import android.content.Context;

import com.zendalia.rsdk.report.data.ReportStorage;
import com.zendalia.utils.Logger;

/** Readies the report SDK: its logger and its local log of reports. */
public class ReportInitializer {
    public static void init(Context context) {
        Logger.init(context);
        ReportStorage.getInstance(context);
    }
}

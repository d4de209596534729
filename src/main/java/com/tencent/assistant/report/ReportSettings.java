package com.tencent.assistant.report;

import com.tencent.assistant.AppConfig;

/** The report settings the backend gives: whether start popups may show (pop mode 1) or not. */
public class ReportSettings {
    public static int getPopMode() {
        return AppConfig.getInstance().getInt("pop_mode", 1);
    }
}

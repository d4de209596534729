package com.miraro.appdata;

/**
 * Makes the app click events of ReportSender.
 */
public class ReportEventFactory {
    private static final ReportEventFactory INSTANCE = new ReportEventFactory();

    public static ReportEventFactory getInstance() {
        return INSTANCE;
    }

    public ReportEvent create(String pid, String packageName, String from) {
        return new ReportEvent(pid, packageName, from);
    }
}

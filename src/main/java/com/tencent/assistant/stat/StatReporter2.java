package com.tencent.assistant.stat;

import com.tencent.assistant.utils.XLog;

/** Records the clicks of the legacy store's slots (scene, page, slot, position, action) in its log. */
public class StatReporter2 {
    private static StatReporter2 instance;

    public static synchronized StatReporter2 getInstance() {
        if (instance == null) {
            instance = new StatReporter2();
        }
        return instance;
    }

    public void report(int sourceScene, int pageId, String slot, int position, byte action, Object extra) {
        XLog.i("StatReporter2", "slot " + slot + " #" + position + " action " + action + " on page " + pageId + " from " + sourceScene + (extra == null ? "" : " " + extra));
    }

    /** appData: the recommendation data of the app the action was on. */
    public void report(int sourceScene, int pageId, String slot, int position, byte action, Object extra, byte[] appData) {
        report(sourceScene, pageId, slot, position, action, extra);
    }
}

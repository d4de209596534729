package com.tencent.assistant.stat;

import com.tencent.assistant.utils.XLog;

/** Reports an app detail opened from an outer link: the link's via, its URI, the source scene, the data source, extra info. */
public class LinkStatReporter {
    private static LinkStatReporter instance;

    public static synchronized LinkStatReporter getInstance() {
        if (instance == null) {
            instance = new LinkStatReporter();
        }
        return instance;
    }

    public void reportLink(String via, String uri, String sourceScene, String dataSource, String extraInfo) {
        XLog.i("LinkStatReporter", "link via=" + via + " uri=" + uri + " scene=" + sourceScene + " source=" + dataSource
                + " extra=" + extraInfo);
    }
}

package com.tencent.assistant.manager;

import java.util.HashMap;
import java.util.Map;

/** Remembers the apps whose detail was opened from an outer link, with the time it came. */
public class LinkSourceManager {
    private static LinkSourceManager instance;
    private final Map<String, Long> linkedPackages = new HashMap<>();

    public static synchronized LinkSourceManager getInstance() {
        if (instance == null) {
            instance = new LinkSourceManager();
        }
        return instance;
    }

    public synchronized void recordPackage(String packageName) {
        if (packageName != null) {
            this.linkedPackages.put(packageName, System.currentTimeMillis());
        }
    }

    /** When the package last came by a link, 0 if never. */
    public synchronized long getLinkTime(String packageName) {
        Long time = this.linkedPackages.get(packageName);
        return time == null ? 0L : time;
    }
}

package com.tencent.assistant.localres;

import java.util.HashMap;
import java.util.Map;

/** The device's media loaders by kind (1 pictures, 6 music and videos), each made on first ask and then kept. */
public class SelfUpdateCallback {
    private static final SelfUpdateCallback INSTANCE = new SelfUpdateCallback();
    private final Map<Integer, LocalMediaLoader> loaders = new HashMap<>();

    public static SelfUpdateCallback getInstance() {
        return INSTANCE;
    }

    /** The loader of that kind, or null for a kind without one. */
    public synchronized LocalMediaLoader getLoader(int type) {
        LocalMediaLoader loader = this.loaders.get(type);
        if (loader == null) {
            if (type == 1) {
                loader = new LocalImageLoader();
            } else if (type == 6) {
                loader = new LocalAVLoader();
            } else {
                return null;
            }
            this.loaders.put(type, loader);
        }
        return loader;
    }
}

package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.LocalMediaLoader;

/** Told (on the main thread) when a media loader has loaded its files. */
public interface LocalMediaLoaderListener {
    void onLocalMediaLoaderFinish(LocalMediaLoader loader);
}

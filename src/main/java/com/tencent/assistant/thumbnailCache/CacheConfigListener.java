package com.tencent.assistant.thumbnailCache;

/** Hears of pictures the thumbnail cache has fetched for it (and of ones it failed on or dropped). */
public interface CacheConfigListener {
    void onThumbnailLoaded(ThumbnailRequest request);

    /** The picture could not be fetched. */
    default void onThumbnailUpdated(ThumbnailRequest request) {
    }

    /** The picture was dropped from the cache. */
    default void onThumbnailCleared(ThumbnailRequest request) {
    }
}

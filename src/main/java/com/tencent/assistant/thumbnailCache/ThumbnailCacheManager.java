package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures by url and kind (1 icons and thumbnails, 2 full-size screenshots), kept in memory. A picture not yet
 * there is fetched in the background and the listener hears of it: onThumbnailLoaded with the bitmap, or
 * onThumbnailUpdated when it could not be fetched.
 */
public class ThumbnailCacheManager {
    private static final ThumbnailCacheManager INSTANCE = new ThumbnailCacheManager();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ThumbnailCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached picture, or null; a null listener only looks in the cache. */
    public Bitmap getThumbnail(final String url, int type, final CacheConfigListener listener) {
        Bitmap bitmap = this.cache.get(type + url);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        if (listener != null && url != null) {
            final ThumbnailRequest request = new ThumbnailRequest(url, type);
            TemporaryThreadManager.get().start(new Runnable() {
                @Override
                public void run() {
                    request.bitmap = fetch(url);
                    if (request.bitmap == null) {
                        listener.onThumbnailUpdated(request);
                    } else {
                        cache.put(request.getType() + url, request.bitmap);
                        listener.onThumbnailLoaded(request);
                    }
                }
            });
        }
        return null;
    }

    /** Drops a picture no longer shown. */
    public void recycleThumbnail(String url, int type) {
        if (url != null) {
            this.cache.remove(type + url);
        }
    }

    /** Drops every picture, e.g. when memory ran out. */
    public void clear() {
        this.cache.evictAll();
    }

    private Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            XLog.e("ThumbnailCacheManager", "picture " + url + " not fetched", e);
            return null;
        }
    }
}

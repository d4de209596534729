package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;

/** One picture asked of the thumbnail cache: its url and kind, and the bitmap once fetched. */
public class ThumbnailRequest {
    private final String url;
    private final int type;
    public Bitmap bitmap;

    public ThumbnailRequest(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return this.url;
    }

    public int getType() {
        return this.type;
    }
}

package com.zendalia.sdk.ad.asdkBase.common.gif_view;

import android.graphics.Bitmap;

/**
 * One decoded GIF frame and how long it shows, in milliseconds.
 */
public class GifFrame {
    public Bitmap image;
    public int delay;

    public GifFrame(Bitmap image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}

/*
 * Fades an image view in the first time a bitmap for a given URL finishes loading through the
 * image loader; later loads of the same URL show without animation. Seen URLs stay in a
 * synchronized list until clear() empties it.
 */
package com.zenlalio.android.coolmart.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * To do fade in when load image first time.
 */
public class ImageFadeListener extends SimpleImageLoadingListener {

    static final int DEFAULT_DURATION = 1000;
    private final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

    public ImageFadeListener() {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedBitmap) {
        // A failed load leaves the view untouched and the URL unrecorded, so a later successful
        // load still fades in.
        if (loadedBitmap != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !shownUrls.contains(url);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, DEFAULT_DURATION);
                shownUrls.add(url);
            }
        }
    }

    public void clear() {
        shownUrls.clear();
    }

}

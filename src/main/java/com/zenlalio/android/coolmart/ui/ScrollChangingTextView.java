/*
 * A text view that listens for scroll progress and uses the reported fraction directly as its
 * alpha, so 0 is invisible and 1 fully opaque.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenlalio.android.coolmart.home.ProgressListener;

/**
 * A text view whose alpha follows the scroll progress.
 */
public class ScrollChangingTextView extends TextView implements ProgressListener {

    public ScrollChangingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setProgress(float progress) {
        setAlpha(progress);
    }

}

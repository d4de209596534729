/*
 * An ImageView that shows its background as a loading indicator: each background resource is
 * loaded through ResourceUtils and, when it is an AnimationDrawable, started at once, so animated
 * backgrounds play without a separate start call. Both constructors install a default drawable,
 * which callers may replace.
 */
package com.zenlalio.android.coolmart.video.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
public class MyProgessBar extends ImageView {
    public MyProgessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLoadingBackground();
    }

    public MyProgessBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyLoadingBackground();
    }

    /**
     * Goes through the overridden setBackgroundResource, so the default drawable starts animating
     * too.
     */
    public void applyLoadingBackground() {
        setBackgroundResource(R.drawable.video_progress_default);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Any exception from loading or setting the drawable is printed and swallowed. If loading
        // throws, the previous background stays in place.
        try {
            Drawable drawable = ResourceUtils.getDrawable(resId);
            setBackgroundDrawable(drawable);
            if ((drawable != null) && ((drawable instanceof AnimationDrawable)))
                ((AnimationDrawable)drawable).start();
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

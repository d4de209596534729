package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture of the viewer, fitted to the view. Frames are the on-screen place {x, y, width, height} of the
 * thumbnail it was opened from: setFrames grows the picture out of it, setBreakFrames shrinks it back into it.
 * A picture taller than the view (a long screenshot) shows the scrollbar along its right edge, a wider one the
 * wide scrollbar along its bottom.
 */
public class AnimationImageView extends ImageView {
    private static final int DURATION = 300;
    private Drawable scrollbar;
    private Drawable wideScrollbar;
    private Animation.AnimationListener animationListener;
    private final List<Animation.AnimationListener> extraListeners = new ArrayList<Animation.AnimationListener>();
    private boolean running;

    public AnimationImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setScrollbar(Drawable drawable) {
        this.scrollbar = drawable;
    }

    public void setWideScrollbar(Drawable drawable) {
        this.wideScrollbar = drawable;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Adds a listener for the end of the running animation; false when none runs. */
    public boolean addAnimationListener(Animation.AnimationListener listener) {
        if (!this.running) {
            return false;
        }
        this.extraListeners.add(listener);
        return true;
    }

    public void showBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    public void setFrames(int[] frames) {
        animate(frames, true);
    }

    public void setBreakFrames(int[] frames) {
        animate(frames, false);
    }

    private void animate(int[] frames, boolean grow) {
        if (frames == null || frames.length < 4 || getWidth() <= 0 || getHeight() <= 0) {
            // Nothing to animate from: the end is reached at once.
            if (this.animationListener != null) {
                this.animationListener.onAnimationEnd(null);
            }
            return;
        }
        int[] own = new int[2];
        getLocationOnScreen(own);
        float scaleX = frames[2] / (float) getWidth();
        float scaleY = frames[3] / (float) getHeight();
        float dx = frames[0] - own[0];
        float dy = frames[1] - own[1];
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(grow ? new ScaleAnimation(scaleX, 1f, scaleY, 1f) : new ScaleAnimation(1f, scaleX, 1f, scaleY));
        set.addAnimation(grow ? new TranslateAnimation(dx, 0, dy, 0) : new TranslateAnimation(0, dx, 0, dy));
        set.setDuration(DURATION);
        set.setFillAfter(!grow);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                running = false;
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
                for (Animation.AnimationListener listener : new ArrayList<Animation.AnimationListener>(extraListeners)) {
                    listener.onAnimationEnd(animation);
                }
                extraListeners.clear();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.running = true;
        startAnimation(set);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable picture = getDrawable();
        if (picture == null || picture.getIntrinsicWidth() <= 0 || getWidth() <= 0) {
            return;
        }
        float pictureRatio = picture.getIntrinsicHeight() / (float) picture.getIntrinsicWidth();
        float viewRatio = getHeight() / (float) getWidth();
        if (pictureRatio > viewRatio * 2 && this.scrollbar != null) {
            this.scrollbar.setBounds(getWidth() - this.scrollbar.getIntrinsicWidth(), 0, getWidth(), getHeight());
            this.scrollbar.draw(canvas);
        } else if (pictureRatio * 2 < viewRatio && this.wideScrollbar != null) {
            this.wideScrollbar.setBounds(0, getHeight() - this.wideScrollbar.getIntrinsicHeight(), getWidth(), getHeight());
            this.wideScrollbar.draw(canvas);
        }
    }
}

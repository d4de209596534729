/*
 * An ImageView that loads remote images through Glide with rounded-corner, top-corner or circle
 * crops, and can draw a card_view drawable over the image. When the card_type attribute is set,
 * the drawable is loaded during construction and drawn on top in onDraw. It can also darken the
 * image while pressed, but only after disablePressSelector(false) is called. Every load method
 * catches any exception thrown while building or starting the request and logs it rather than
 * passing it to the caller.
 */
package com.zenlalio.android.coolmart.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.zenlalio.account.utils.LogUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType;

@SuppressLint("AppCompatCustomView")
public class GImageView extends ImageView {

    /**
     * Corner radius in dp used by showRoundImg, converted to pixels with dp2px at each call.
     */
    private static final int IMAGE_VIEW_RADIUS = 14;

    private boolean isShowBorder = false;
    private Rect mDrawableRect;
    private Drawable mDrawable;

    /**
     * Starts true, so by default no press tint is applied and dispatchSetPressed returns early.
     */
    private boolean mDisablePressSelector = true;

    public GImageView(Context context) {
        super(context);
        init();
    }

    public GImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(attrs);
        // initAttributeSet must run before init, because init reads isShowBorder to decide whether
        // to load the card drawable. With the one-argument constructor the flag stays false, so no
        // drawable is loaded.
        init();
    }

    public GImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributeSet(attrs);
        init();
    }

    //Shifts the RGB channels by the given amount, used to darken the image while pressed
    private void changeLight(ImageView imageView, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // A 4x5 row-major color matrix that is the identity except for the last column, which adds
        // the brightness to R, G and B and leaves alpha alone. With -80, a red value of 200
        // becomes 120, and any value below 80 is clamped to 0.
        matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
                brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private void init() {
        if (isShowBorder) {
            mDrawable = ResourceUtils.getDrawable(R.drawable.card_view);
        }
    }

    private void initAttributeSet(AttributeSet attrs){
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GImageView);
        isShowBorder = ta.getBoolean(R.styleable.GImageView_card_type, false);
        ta.recycle();
    }

    public void disablePressSelector(boolean disableSelector) {
        mDisablePressSelector = disableSelector;
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        // When disabled, this returns before the super call, so the pressed state is not passed on
        // either.
        if(mDisablePressSelector) return;

        if (pressed) {
            changeLight(this, -80);
        } else {
            // Clears every color filter on the view, not only the press tint.
            setColorFilter(null);
        }

        super.dispatchSetPressed(pressed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        int action = event.getAction();

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Logs the action code of each touch event reaching this view, then dispatches as usual.
        LogUtils.debug("GImageView", "dispatchTouchEvent event:" + event.getAction());
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowBorder) {
            // The bounds are set once, from the size at the first draw that has a drawable, and
            // are not updated after later size changes.
            if (mDrawableRect == null && mDrawable != null) {
                mDrawableRect = new Rect(0, 0, getWidth(), getHeight());
                mDrawable.setBounds(mDrawableRect);
            }
            // Drawn after super.onDraw, so the card drawable sits over the image.
            mDrawable.draw(canvas);
        }
    }

    public void showRoundImg(String url) {
        try {
            // Zero margin and CornerType.ALL round all four corners by the same 14dp radius. The
            // same icon is used both while loading and on error.
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                    new RoundedCornersTransformation(ResourceUtils.dp2px(IMAGE_VIEW_RADIUS), 0,
                            CornerType.ALL));
            Glide.with(getContext())
                    .load(url)
                    .error(R.drawable.icon_place_holder)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .placeholder(R.drawable.icon_place_holder).into(this);
        } catch (Exception e) {
            LogUtils.error("GImageView", "showRoundImg Exception:", e);
        }
    }
    /**
     * Like showRoundImg, with the corner radius given in dp by the caller.
     */
    public void showImgWithRadius(String url, int radius) {
        try {
            // The radius given in dp is converted to pixels here. A radius of 0 gives square
            // corners.
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                    new RoundedCornersTransformation(ResourceUtils.dp2px(radius), 0,
                            CornerType.ALL));
            Glide.with(getContext())
                    .load(url)
                    .error(R.drawable.icon_place_holder)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .placeholder(R.drawable.icon_place_holder).into(this);
        } catch (Exception e) {
            LogUtils.error("GImageView", "showImgWithRadius Exception:", e);
        }
    }
    public void showRoundImgForVideo(String url) {
        try {
            // Only the two top corners get a 12dp radius, so the image can sit flush on content
            // below it. video_title_bg is shown while loading and on error.
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                    new RoundedCornersTransformation(ResourceUtils.dp2px(12), 0,
                            CornerType.TOP));
            Glide.with(getContext())
                    .load(url)
                    .error(R.drawable.video_title_bg)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .placeholder(R.drawable.video_title_bg)
                    .into(this);
        } catch (Exception e) {
            LogUtils.error("GImageView", "showRoundBanner Exception:", e);
        }
    }
    public void showRoundheadImg(String url , int place_holder) {
        try {
            // place_holder is a drawable resource id used both while loading and on error.
            // CircleCrop crops the bitmap to a circle.
            Glide.with(getContext())
                    .load(url)
                    .error(place_holder)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(place_holder).into(this);
        } catch (Exception e) {
            LogUtils.error("GImageView", "showRoundImg Exception:", e);
        }
    }

    public void showImg(String url) {
        try {
            // Has no placeholder, error image or transform; centerInside only scales the image
            // down to fit the view.
            Glide.with(getContext())
                    .load(url)
                    .centerInside()
                    .into(this);
        } catch (Exception e) {
            LogUtils.error("GImageView", "showRoundImg Exception:", e);
        }
    }
    public void showImg(String url, int place_holder) {
        try {
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                    new RoundedCornersTransformation(
                            /*圆角半径*/ResourceUtils.dp2px(10), 0, CornerType.ALL));
            // Same rounding as showRoundImg but with a fixed 10dp radius and a caller-supplied
            // placeholder and error drawable.
            Glide.with(getContext())
                    .load(url)
                    .error(place_holder)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .placeholder(place_holder)
                    .into(this);
        } catch (Exception e) {
            LogUtils.error("GImageView", "showRoundImg Exception:", e);
        }
    }

    public void showFullImg(String url, int place_holer) {
        try {
            // skipMemoryCache(true) keeps this image out of Glide's memory cache, so each load
            // decodes it again from the disk cache or the network.
            Glide.with(getContext())
                    .load(url)
                    .error(place_holer)
                    .placeholder(place_holer)
                    .skipMemoryCache(true)
                    .into(this);
        } catch (Exception e) {
            LogUtils.error("GImageView", "showFullRoundImg Exception:", e);
        }
    }

    public void showAppUpdateImg(String url, int place_holder) {
        try {
            // The place_holder argument is used as the corner radius in dp, not as a drawable. For
            // example, 8 gives dp2px(8) pixels, and the placeholder is always icon_place_holder.
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                    new RoundedCornersTransformation(
                            /*圆角半径*/ResourceUtils.dp2px(place_holder), 0, CornerType.ALL));
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.icon_place_holder)
                    .error(R.drawable.icon_place_holder)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .dontAnimate()
                    .into(this);
        } catch (Exception e) {
            // Unlike the other loaders, this one only prints the stack trace and does not log
            // through LogUtils.
            e.printStackTrace();
        }
    }
}

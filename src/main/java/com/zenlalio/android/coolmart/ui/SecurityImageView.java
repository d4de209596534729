/*
 * An image view that darkens itself through a color filter, with separate amounts for its normal
 * and pressed states read from XML attributes, and that swaps in a default icon if drawing throws.
 * setPressed picks which offset the filter applies.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlalio.android.coolmart.R;

public class SecurityImageView extends AppCompatImageView {
    private static final float DefaultValue = 0f;
    private float alpha_normal = DefaultValue;
    private float alpha_pressed = DefaultValue;
    private int nBrightness = 0;
    private int pBrightness = 0;

    public SecurityImageView(Context context) {
        this(context, null);
    }

    public SecurityImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlphaStyle);
        alpha_normal = ta.getFloat(R.styleable.AlphaStyle_alpha_normal, DefaultValue);
        alpha_pressed = ta.getFloat(R.styleable.AlphaStyle_alpha_pressed, DefaultValue);
        // Values outside 0..1 are reset to the default of 0, which applies no darkening.
        if (alpha_normal < 0 || alpha_normal > 1)
            alpha_normal = DefaultValue;
        if (alpha_pressed < 0 || alpha_pressed > 1)
            alpha_pressed = DefaultValue;
        // Alpha fractions become negative offsets added to each RGB channel: alpha_pressed 0.2
        // gives -(int)51.0 = -51, so a channel at 200 drops to 149.
        nBrightness = -(int) (255 * alpha_normal);
        pBrightness = -(int) (255 * alpha_pressed);
        ta.recycle();
        // The initial filter has zero offset; the normal offset is applied once setPressed(false)
        // is called.
        changeLight(this, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            setDefaultImage();
        }
    }

    protected void setDefaultImage() {
        setImageResource(R.drawable.default_icon);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed)
            changeLight(this, pBrightness);
        else
            changeLight(this, nBrightness);
    }

    private void changeLight(ImageView image, int brightness) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Keeps each color channel and alpha as they are and adds brightness to red, green and
        // blue; results are clamped to 0..255.
        colorMatrix.set(new float[]{1, 0, 0, 0, brightness,    //改变亮度
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        image.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }
}

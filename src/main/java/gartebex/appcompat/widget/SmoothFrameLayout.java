/*
 * Draws background and children with rounded corners and an optional stroke. Unless a hardware
 * layer is set, drawing goes into an offscreen layer. ShapeHelper.clipCorners then paints with
 * DST_OUT, which removes already-drawn pixels wherever it paints, and the layer is restored. The
 * stroke is drawn last so it is not erased. The shape path follows bounds and is rebuilt on size
 * changes and by refresh after each setter.
 */
package gartebex.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miraro.appdata.ShapeHelper;

import gartebex.appcompat.R;

/**
 * 圆润的抗锯齿FrameLayout
 */
public class SmoothFrameLayout extends FrameLayout {

    /**
     * The view's size in pixels, kept by onSizeChanged; the float copy bounds the offscreen layer.
     */
    private Rect bounds = new Rect();
    private RectF boundsF = new RectF();

    private static final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private ShapeHelper shapeHelper = new ShapeHelper();
    /**
     * True while draw runs, so the dispatchDraw reached through super.draw skips a second clip.
     */
    private boolean inDraw;

    public SmoothFrameLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    private void refresh() {
        updateShapePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            invalidateOutline();
        }
        invalidate();
    }

    private void updateShapePath() {
        shapeHelper.updatePath(bounds);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // When the framework calls dispatchDraw without draw, as for a group that skips its own
        // drawing, this path does the clipping itself.
        if (inDraw) {
            super.dispatchDraw(canvas);
            return;
        }
        // Stays -1 under a hardware layer, where no save is made and no restore must follow.
        int restoreCount = -1;
        if(getLayerType() != LAYER_TYPE_HARDWARE){
            restoreCount = canvas.saveLayer(boundsF, null, Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
        shapeHelper.clipCorners(canvas, clearMode);
        if(getLayerType() != LAYER_TYPE_HARDWARE){
            canvas.restoreToCount(restoreCount);
        }
        shapeHelper.drawStroke(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        int restoreCount = -1;
        if(getLayerType() != LAYER_TYPE_HARDWARE){
            restoreCount = canvas.saveLayer(boundsF, null, Canvas.ALL_SAVE_FLAG);
        }
        inDraw = true;
        try {
            super.draw(canvas);
        } finally {
            inDraw = false;
        }
        shapeHelper.clipCorners(canvas, clearMode);
        if(getLayerType() != LAYER_TYPE_HARDWARE){
            canvas.restoreToCount(restoreCount);
        }
        shapeHelper.drawStroke(canvas);
    }

    public float[] getCornerRadii() {
        // Returns a copy so callers cannot change the helper's array.
        return shapeHelper.getCornerRadii() == null ? null : shapeHelper.getCornerRadii().clone();
    }

    public float getCornerRadius() {
        return shapeHelper.getCornerRadius();
    }

    public int getStrokeColor() {
        return shapeHelper.getStrokeColor();
    }

    public int getStrokeWidth() {
        return shapeHelper.getStrokeWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path depends on the size, so it is rebuilt here.
        bounds.set(0, 0, w, h);
        boundsF.set(0, 0, (float) w, (float) h);
        updateShapePath();
    }

    /**
     * Sets the radius for each corner.
     *
     * @param radii  the array of corner radii.
     */
    public void setCornerRadii(float[] radii) {
        shapeHelper.setCornerRadii(radii);
        // A null array falls back to uniform corners with radius 0.
        if (radii == null) {
            shapeHelper.setCornerRadius(0);
        }
        refresh();
    }

    /**
     * Sets the radius of all corners.
     *
     * @param radius the radius in pixel.
     */
    public void setCornerRadius(float radius) {
        if (radius < 0) {
            radius = 0;
        }
        shapeHelper.setCornerRadius(radius);
        // Clears per-corner radii so the uniform value applies.
        shapeHelper.setCornerRadii(null);
        refresh();
    }

    public void setStrokeColor(int color) {
        // Redraws only when the value actually changes.
        if (shapeHelper.getStrokeColor() != color) {
            shapeHelper.setStrokeColor(color);
            refresh();
        }
    }

    public void setStrokeWidth(int width) {
        if (shapeHelper.getStrokeWidth() != width) {
            shapeHelper.setStrokeWidth(width);
            refresh();
        }
    }

    public SmoothFrameLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.GarteBexSmoothFrameLayout);
        int defaultRadius = typedArray.getDimensionPixelSize(R.styleable.GarteBexSmoothFrameLayout_android_radius, 0);
        // The uniform radius is applied first, and any of the four per-corner attributes replaces
        // it, with missing corners as 0; only topLeftRadius=8 gives {8,8,0,0,0,0,0,0}.
        setCornerRadius(defaultRadius);
        if (typedArray.hasValue(R.styleable.GarteBexSmoothFrameLayout_android_topLeftRadius) ||
                typedArray.hasValue(R.styleable.GarteBexSmoothFrameLayout_android_topRightRadius) ||
                typedArray.hasValue(R.styleable.GarteBexSmoothFrameLayout_android_bottomRightRadius) ||
                typedArray.hasValue(R.styleable.GarteBexSmoothFrameLayout_android_bottomLeftRadius)) {
            float radius_topLeft = typedArray.getDimensionPixelSize(R.styleable.GarteBexSmoothFrameLayout_android_topLeftRadius, 0);
            float radius_topRight = typedArray.getDimensionPixelSize(R.styleable.GarteBexSmoothFrameLayout_android_topRightRadius, 0);
            float radius_bottomRight = typedArray.getDimensionPixelSize(R.styleable.GarteBexSmoothFrameLayout_android_bottomRightRadius, 0);
            float radius_bottomLeft = typedArray.getDimensionPixelSize(R.styleable.GarteBexSmoothFrameLayout_android_bottomLeftRadius, 0);
            // Eight values, an x/y pair per corner, clockwise from top-left.
            float[] radii = new float[]{radius_topLeft, radius_topLeft, radius_topRight, radius_topRight, radius_bottomRight, radius_bottomRight,
                    radius_bottomLeft, radius_bottomLeft};
            setCornerRadii(radii);
        }
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.GarteBexSmoothFrameLayout_gartebex_strokeWidth, 0);
        setStrokeWidth(strokeWidth);
        int defaultStrokeColor = 0;
        int strokeColor = typedArray.getColor(R.styleable.GarteBexSmoothFrameLayout_gartebex_strokeColor, defaultStrokeColor);
        setStrokeColor(strokeColor);
        // Defaults to a hardware layer, under which the saveLayer steps in draw are skipped.
        int layerType = typedArray.getColor(R.styleable.GarteBexSmoothFrameLayout_android_layerType, LAYER_TYPE_HARDWARE);
        setLayerType(layerType, null);
        typedArray.recycle();
    }
}

package com.miraro.appdata;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

/**
 * The rounded outline of a view: one radius for all corners, or an {x,y} pair per corner (radii wins when set).
 * clipCorners paints the area outside the outline with the given mode; drawStroke draws the outline.
 */
public class ShapeHelper {
    private final Path path = new Path();
    private final Path corners = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] cornerRadii;
    private float cornerRadius;
    private int strokeColor;
    private int strokeWidth;

    public void updatePath(Rect bounds) {
        RectF rect = new RectF(bounds);
        path.reset();
        if (cornerRadii != null) {
            path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        corners.reset();
        corners.addRect(rect, Path.Direction.CW);
        corners.op(path, Path.Op.DIFFERENCE);
    }

    public void clipCorners(Canvas canvas, Xfermode mode) {
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(mode);
        canvas.drawPath(corners, paint);
        paint.setXfermode(null);
    }

    public void drawStroke(Canvas canvas) {
        if (strokeWidth <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
    }

    public float[] getCornerRadii() {
        return cornerRadii;
    }

    public void setCornerRadii(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}

/*
 * Keeps the style and geometry of a diagonal strip laid across one corner of a host view, and
 * paints it on request. Initial values come from the LabelView XML attributes. Sizes are held in
 * pixels and converted from and to dp by the setters and getters. Each draw() rebuilds the strip
 * polygon and a text line along the strip's centre for the given size and orientation, fills and
 * outlines the polygon, then writes the text along that line. Setters take the host view and
 * invalidate it only when the stored value changes.
 */
package com.zenlalio.android.coolmart.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenlalio.android.coolmart.R;

@SuppressWarnings({"deprecation", "FieldCanBeLocal", "unused"})
public class LabelViewHelper {


    private final Context context;

    private final Paint backgroundPaint;
    private int backgroundColor;

    private final Paint cornerPaint;

    private final Paint strokePaint;
    private int strokeColor;
    private int strokeWidth;

    private final Path fillPath;
    private final Path cornerPath;

    private final Path textPath;
    private String text;
    private int textColor;
    private int textSize;
    private int textStyle;
    private final Paint textPaint;
    private final Rect textBounds;

    private int cornerSize;
    private int stripWidth;

    private int alpha;

    private int orientation;

    private boolean visual;

    public LabelViewHelper(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        // The array is recycled once read and must not be used afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView, defStyle, 0);

        // Defaults are 40 dp from the corner, a 20 dp strip, a 1 dp outline and 14 dp text. Text
        // has no default, and draw() does nothing while it is null.
        this.cornerSize = a.getDimensionPixelSize(R.styleable.LabelView_label_distance, dpToPx(40));
        this.stripWidth = a.getDimensionPixelSize(R.styleable.LabelView_label_height, dpToPx(20));
        this.strokeWidth = a.getDimensionPixelSize(R.styleable.LabelView_label_strokeWidth, dpToPx(1));
        this.text = a.getString(R.styleable.LabelView_label_text);
        this.backgroundColor = a.getColor(R.styleable.LabelView_label_backgroundColor, 0x9F27CDC0);
        this.strokeColor = a.getColor(R.styleable.LabelView_label_strokeColor, Color.WHITE);
        this.textSize = a.getDimensionPixelSize(R.styleable.LabelView_label_textSize, dpToPx(14));
        this.textStyle = a.getInt(R.styleable.LabelView_label_textStyle, Typeface.NORMAL);
        this.textColor = a.getColor(R.styleable.LabelView_label_textColor, Color.WHITE);
        this.visual = a.getBoolean(R.styleable.LabelView_label_visual, true);
        // Orientation selects the corner: 1 left-top, 2 right-top, 3 left-bottom, 4 right-bottom,
        // as the cases in buildPaths show.
        this.orientation = a.getInteger(R.styleable.LabelView_label_orientation, 1);
        a.recycle();

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setDither(true);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.cornerPaint = new Paint();
        this.cornerPaint.setDither(true);
        this.cornerPaint.setAntiAlias(true);
        this.cornerPaint.setStyle(Paint.Style.FILL);

        this.strokePaint = new Paint();
        this.strokePaint.setDither(true);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);

        this.fillPath = new Path();
        this.fillPath.reset();

        this.cornerPath = new Path();
        this.cornerPath.reset();
        this.textPath = new Path();
        this.textPath.reset();

        this.textPaint = new Paint();
        this.textPaint.setDither(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeJoin(Paint.Join.ROUND);
        this.textPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.textBounds = new Rect();
    }

    // Rebuilds the paths in pixels for the given view size. An orientation outside 1 to 4 reaches
    // default and leaves every path as it was.
    private void buildPaths(int width, int height) {
        // l and t are the left and top of a square of side cornerSize plus stripWidth at the
        // bottom-right. Example: for a 300 by 200 px view with cornerSize 80 and stripWidth 40, l
        // is 180 and t is 80. Case 2 then fills (180,0), (220,0), (300,80), (300,120), and its
        // text line runs from (200,0) to (300,100).
        float l = width - cornerSize - stripWidth;
        float r = width;
        float t = height - cornerSize - stripWidth;
        float b = height;
        // stripWidth / 2 is integer division, so a 21 px strip gives 10, not 10.5.
        float half = stripWidth / 2;
        switch (orientation) {
            case 1: //left-top
                cornerPath.reset();
                cornerPath.moveTo(20, 20);
                cornerPath.lineTo(112, 20);
                cornerPath.lineTo(112, 112);
                cornerPath.lineTo(20, 112);
                cornerPath.close();

                fillPath.reset();
                fillPath.moveTo(0, this.cornerSize);
                fillPath.lineTo(this.cornerSize, 0);
                fillPath.lineTo(this.cornerSize + this.stripWidth, 0);
                fillPath.lineTo(0, this.cornerSize + this.stripWidth);
                fillPath.close();

                textPath.reset();
                // The line rises from the left edge to the top edge, so the text reads upward;
                // cases 2 and 3 run downward and case 4 runs upward.
                textPath.moveTo(0, this.cornerSize + half);
                textPath.lineTo(this.cornerSize + half, 0);
                textPath.close();
                break;
            case 2: //right-top
                fillPath.reset();
                fillPath.moveTo(l, 0);
                fillPath.lineTo(l + stripWidth, 0);
                fillPath.lineTo(r, cornerSize);
                fillPath.lineTo(r, cornerSize + stripWidth);
                fillPath.close();

                textPath.reset();
                textPath.moveTo(l + half, 0);
                textPath.lineTo(r, cornerSize + half);
                textPath.close();
                break;
            case 3: //left-bottom
                fillPath.reset();
                fillPath.moveTo(0, t);
                fillPath.lineTo(cornerSize + stripWidth, b);
                fillPath.lineTo(cornerSize, b);
                fillPath.lineTo(0, stripWidth + t);
                fillPath.close();

                textPath.reset();
                textPath.moveTo(0, t + half);
                textPath.lineTo(cornerSize + half, b);
                textPath.close();
                break;
            case 4: //right-bottom
                fillPath.reset();
                fillPath.moveTo(l, b);
                fillPath.lineTo(r, t);
                fillPath.lineTo(r, stripWidth + t);
                fillPath.lineTo(stripWidth + l, b);
                fillPath.close();

                textPath.reset();
                textPath.moveTo(l + half, b);
                textPath.lineTo(r, t + half);
                textPath.close();
                break;
            default:
                break;
        }
    }

    // Adding 0.5 before truncating rounds non-negative input to the nearest pixel: 14 dp at
    // density 2.625 is 36.75, which gives 37.
    private int dpToPx(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // Uses the same rounding in reverse, so the dp getters return rounded values of the stored
    // pixels.
    private int pxToDp(float value) {
        return (int) (value / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getDistance() {
        return pxToDp(cornerSize);
    }

    public int getHeight() {
        return pxToDp(stripWidth);
    }

    public int getOrientation() {
        return orientation;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return pxToDp(textSize);
    }

    public int getTextStyle() {
        return textStyle;
    }

    @SuppressWarnings("deprecation")
    public void draw(Canvas canvas, int width, int height) {
        if (!visual || text == null) {
            return;
        }

        // This is the distance from the corner to the strip's centre line along each edge. The
        // text line is the hypotenuse of that right isosceles triangle, so its length is offset
        // times the square root of two.
        final float offset = cornerSize + stripWidth / 2;

        buildPaths(width, height);

        backgroundPaint.setColor(backgroundColor);
        if (alpha != 0) {
            backgroundPaint.setAlpha(alpha);
        }

        cornerPaint.setColor(context.getResources().getColor(R.color.label_corner_color));
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        canvas.drawPath(cornerPath, cornerPaint);
        canvas.drawPath(cornerPath, cornerPaint);

        // The fill is drawn first and the outline second, so the stroke stays visible over the
        // fill's edge.
        canvas.drawPath(fillPath, backgroundPaint);
        canvas.drawPath(fillPath, strokePaint);

        // The text paint is reconfigured from the fields on each draw, so setter changes show
        // after the invalidate.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.defaultFromStyle(textStyle));
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Centres the text on the line by taking half the line length minus half the text width.
        // With offset 100 the line is about 141.4 px, so 60 px of text starts at 70.7 - 30 = 40.7.
        // Text wider than the line is clamped to start at 0.
        float textOffset = offset * 1.4142135f / 2 - textBounds.width() / 2;
        if (textOffset < 0) {
            textOffset = 0;
        }
        // A positive vertical offset moves the baseline below the line by half the text height, so
        // the glyphs straddle the strip's centre.
        canvas.drawTextOnPath(text, textPath, textOffset, textBounds.height() / 2, textPaint);
    }

    public void setBackgroundColor(View v, int backgroundColor) {
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;

            v.invalidate();
        }
    }

    // The comparison is in pixels, so two dp values that round to the same pixel count cause no
    // redraw.
    public void setDistance(View v, int distance) {
        if (this.cornerSize != dpToPx(distance)) {
            this.cornerSize = dpToPx(distance);

            v.invalidate();
        }
    }

    public void setHeight(View v, int height) {
        if (this.stripWidth != dpToPx(height)) {
            this.stripWidth = dpToPx(height);

            v.invalidate();
        }
    }

    // Values outside 1 to 4 are ignored.
    public void setOrientation(View v, int orientation) {
        if (this.orientation != orientation && orientation <= 4 && orientation >= 1) {
            this.orientation = orientation;

            v.invalidate();
        }
    }

    public void setText(View v, String label) {
        // When the current text is null, the label is always stored and the view invalidated, even
        // if the label is also null. A null label makes draw() skip everything.
        if (text == null || !this.text.equals(label))  {
            this.text = label;

            v.invalidate();
        }
    }

    public void setTextColor(View v, int textColor) {
        if (this.textColor != textColor) {
            this.textColor = textColor;

            v.invalidate();
        }
    }

    public void setTextSize(View v, int textSize) {
        if (this.textSize != dpToPx(textSize)) {
            this.textSize = dpToPx(textSize);

            v.invalidate();
        }
    }

    public void setTextStyle(View v, int textStyle) {
        if (this.textStyle == textStyle) {
            return;
        }

        this.textStyle = textStyle;


        v.invalidate();
    }

    public void setVisual(View v, boolean visual) {
        if (this.visual != visual) {
            this.visual = visual;

            v.invalidate();
        }
    }
}

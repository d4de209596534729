/*
 * A LinearLayout that shows a diagonal corner label, drawn by a LabelViewHelper that holds all the
 * label state. Each accessor forwards to the helper. Setters pass this view so the helper can
 * invalidate it only when a value changes. Distance, height and text size are read and written in
 * dp here, while the helper stores them in pixels.
 */
package com.zenlalio.android.coolmart.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressWarnings("unused")
public class LabelViewGroup extends LinearLayout {

    LabelViewHelper helper;

    public LabelViewGroup(Context context, AttributeSet attrs) {
        // Chains with defStyle 0, so no default-style attribute is consulted when the helper reads
        // its attributes.
        this(context, attrs, 0);
    }

    public LabelViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new LabelViewHelper(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public int getLabelBackgroundColor() {
        return helper.getBackgroundColor();
    }

    /**
     * Returns dp rounded from the helper's pixel value; the height and text-size getters do the
     * same.
     */
    public int getLabelDistance() {
        return helper.getDistance();
    }

    public int getLabelHeight() {
        return helper.getHeight();
    }

    public int getLabelOrientation() {
        return helper.getOrientation();
    }

    public String getLabelText() {
        return helper.getText();
    }

    public int getLabelTextColor() {
        return helper.getTextColor();
    }

    public int getLabelTextSize() {
        return helper.getTextSize();
    }

    public int getLabelTextStyle() {
        return helper.getTextStyle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A ViewGroup calls onDraw only when it draws itself, which the constructor turns on.
        super.onDraw(canvas);
        // Children are drawn after onDraw, so a child that overlaps the corner covers the label.
        // The measured size locates that corner.
        helper.draw(canvas, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setLabelBackgroundColor(int backgroundColor) {
        helper.setBackgroundColor(this, backgroundColor);
    }

    public void setLabelDistance(int distance) {
        helper.setDistance(this, distance);
    }

    public void setLabelHeight(int height) {
        helper.setHeight(this, height);
    }

    /**
     * The helper ignores values outside 1 to 4.
     */
    public void setLabelOrientation(int orientation) {
        helper.setOrientation(this, orientation);
    }

    public void setLabelText(String text) {
        helper.setText(this, text);
    }

    public void setLabelTextColor(int textColor) {
        helper.setTextColor(this, textColor);
    }

    public void setLabelTextSize(int textSize) {
        helper.setTextSize(this, textSize);
    }

    public void setLabelTextStyle(int style) {
        helper.setTextStyle(this, style);
    }

    public void setLabelVisual(boolean visual) {
        helper.setVisual(this, visual);
    }

}

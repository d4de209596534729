/*
 * Paints a number inside a filled circle over the top-right corner of a RelativeLayout, after the
 * layout and its children have drawn. Setters store colours, text size, style and value, then
 * invalidate. draw() sizes the circle from the text size, widens it when the number is wider, then
 * paints circle and text with one shared Paint.
 */
package com.zenlalio.android.coolmart.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenlalio.android.coolmart.R;

public class BadgeLayout extends RelativeLayout {
    private final Context context;

    // UI data 圆圈提示的背景色，数字文字的颜色，圆圈半径，文字大小，文字样式
    private int badgeValue = 10, badgeColor = 0xffff0000, badgeTextColor = 0xffffffff,
            badgeRadius = 0, badgeTextSize = 12, typefaceStyle = Typeface.BOLD;

    // other data 数字出现的标志，文字的Paint
    private boolean visible = true;

    private Paint paint;

    private float density;

    public BadgeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    public BadgeLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds the Paint and reads density on the first call only, but reapplies style and size on
     * every call, so setter changes take effect on the next draw.
     */
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            // density 是设备屏幕的Density,matrics是用于描述一般的显示属性，包括显示尺寸、分辨率、逻辑密度及字体缩放因子，
            density = context.getResources().getDisplayMetrics().density;

        }
        Typeface typeface = Typeface.create(paint.getTypeface(), typefaceStyle);
        // 设置字体样式
        paint.setTypeface(typeface);
        // 设置字体大小
        paint.setTextSize(badgeTextSize * density);
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // Runs first so the badge lands above the background and every child.
        super.draw(canvas);
        if (!visible) {
            return;
        }

        Paint paint = getPaint();

        float x = getPivotX();
        float y = getPivotY();
        int l = getMeasuredHeight();
        int w = getMeasuredWidth();

        // Example: text size 12 gives a radius of 8 dp, which is 16 px at density 2. A value
        // measuring 54 px exceeds the 32 px diameter, so the radius grows to (int)(54*2/3/2) = 18
        // dp.
        badgeRadius = 2 * badgeTextSize / 3;

        // 数字大小随字体大小变化
        String badgeValueAsString = badgeValue + "";
        float textWidth = paint.measureText(badgeValueAsString);

        // 数字一定要在圈里面
        if (textWidth > (badgeRadius * 2) * density) {
            badgeRadius = (int) (textWidth * 2 / 3 / density);
        }
        // 画圆圈
        x = x + w / 2 - (badgeRadius * density);
        y = y - l / 2 + (badgeRadius * density);
        paint.setColor(badgeColor);
        canvas.drawCircle(x, y, badgeRadius * density, paint);

        // 画数字
        paint.setColor(badgeTextColor);
        // The text starts half its width left of centre, and the baseline drops by a third of the
        // text size so the digits sit roughly centred.
        canvas.drawText(badgeValueAsString, x - textWidth / 2, y + (badgeTextSize * density) / 3, paint);
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    public int getBadgeRadius() {
        return badgeRadius;
    }

    public int getBadgeTextColor() {
        return badgeTextColor;
    }

    public int getBadgeTextSize() {
        return badgeTextSize;
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    public int getTypeface() {
        return typefaceStyle;
    }

    public void setBadgeColor(int color) {
        this.badgeColor = color;
        invalidate();
    }

    public void setBadgeTextColor(int textColor) {
        this.badgeTextColor = textColor;
        invalidate();
    }

    public void setBadgeTextSize(int textSize) {
        this.badgeTextSize = textSize;
        this.badgeRadius = 2 * textSize / 3; // 设置半径的大小随数字变化
        invalidate();
    }

    public void setBadgeValue(int val) {
        // Below 1 clears visible, so draw() skips the badge; 1 or more sets it again. The value is
        // still stored.
        this.visible = val >= 1;
        this.badgeValue = val;
        invalidate();
    }

    public void setTypeface(int typeface) {
        this.typefaceStyle = typeface;
        invalidate();
    }

}

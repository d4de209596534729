/*
 * Draws the current progress as a whole-number percentage near the right edge of a ProgressBar,
 * rebuilding the text on each setProgress and painting it over the bar in onDraw.
 */
package gartebex.appcompat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import gartebex.appcompat.R;

public class GarteBexProgressBarHorizontal extends ProgressBar {
    public GarteBexProgressBarHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.gartebexProgressBarStyle);
        initPaint();
    }

    public GarteBexProgressBarHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initPaint();
    }

    Paint textPaint;

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(45);
    }
    String text;

    private void setText(int progress) {
        // Integer division truncates: progress 2 of max 3 gives 200 / 3 = 66, shown as 66%.
        text = String.valueOf(progress * 100 / getMax()) + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The text starts 100 px left of the right edge, with its baseline 170 px above the
        // bottom, at a 45 px text size.
        int x = (getWidth()) - 100;
        int y = (getHeight() - 170);
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }
}

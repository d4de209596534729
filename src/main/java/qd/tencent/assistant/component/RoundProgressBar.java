/*
 * Draws a circular progress ring: an optional filled disc, a background circle in backColor, and
 * an arc in progressColor that sweeps progress/max of a full turn from a set start angle. Colors,
 * stroke width, max, progress and start angle come from XML attributes, with defaults. setProgress
 * and setProgressColor update the state and call postInvalidate, which may be called from a non-UI
 * thread.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenlalio.android.coolmart.R;

public class RoundProgressBar extends View
{
    private int fillColor;
    private int progress;
    private int max;
    private int backColor;
    private int progressColor;
    private float strokeWidth;
    private Paint paint = new Paint();
    /**
     * Start angle of the arc in degrees; the default -90 starts at the top of the circle, since
     * drawArc measures from the 3 o'clock position.
     */
    private int durection;

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        postInvalidate();
    }

    public RoundProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The getColor, getDimension and getInt indexes 0..6 must follow the order of
        // R.styleable.RoundProgressBar.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        this.backColor = typedArray.getColor(R.styleable.RoundProgressBar_roundBackColor, getResources()
                .getColor(R.color.process_cirlce_color));
        this.progressColor = typedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, getResources()
                .getColor(R.color.process_color));

        this.strokeWidth = typedArray.getDimension(R.styleable.RoundProgressBar_roundStrokeWidth, 10.0F);
        this.max = typedArray.getInteger(R.styleable.RoundProgressBar_roundMax, 100);
        this.progress = typedArray.getInt(R.styleable.RoundProgressBar_roundProgress, 0);
        this.durection = typedArray.getInt(R.styleable.RoundProgressBar_roundStartAngle, -90);
        // A fill color of 0 means no disc is drawn.
        this.fillColor = typedArray.getColor(R.styleable.RoundProgressBar_roundFillColor, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The radius is half the width minus half the stroke, so the stroke stays inside the view;
        // height is not read, so the view is drawn as if square. Example: width 100 and stroke 10
        // give center 50 and radius 45.
        int k = getWidth() / 2;
        int i = (int)(k - this.strokeWidth / 2.0F);
        if (fillColor != 0) {
            paint.setAntiAlias(true);
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(k, k, i, paint);
        }
        paint.setColor(backColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(k, k, i, this.paint);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        RectF oval = new RectF(k - i, k - i, k + i, k + i);
        paint.setStyle(Paint.Style.STROKE);
        // The sweep uses integer math, progress * 360 / max; e.g. 25 of 100 gives 90 degrees.
        canvas.drawArc(oval, this.durection, this.progress * 360 / this.max,
                false, this.paint);
        paint.setStrokeWidth(0.0F);
    }

    /**
     * Negative values throw, and values above max are clamped to max, so the check that follows
     * always passes.
     */
    public synchronized void setProgress(int progress)
    {
        if (progress < 0)
            throw new IllegalArgumentException("progress not less than 0");
        if (progress > this.max)
            progress = this.max;
        if (progress <= this.max)
        {
            this.progress = progress;
            postInvalidate();
        }
    }
}

package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/** A "more" text with a small arrow after it, both in the card's colour. */
public class TextViewIndicator extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();

    public TextViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getCurrentTextColor());
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) getTextSize() / 2, getPaddingBottom());
    }

    public void setIndicatorColor(int color) {
        setTextColor(color);
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getTextSize() / 3;
        float x = getWidth() - getPaddingRight() + size / 2;
        float y = getHeight() / 2f;
        arrow.reset();
        arrow.moveTo(x, y - size / 2);
        arrow.lineTo(x + size / 2, y);
        arrow.lineTo(x, y + size / 2);
        arrow.close();
        canvas.drawPath(arrow, paint);
    }
}

package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that tells its listener the first time it is drawn with a new text (the text was seen). */
public class CustomTextView extends TextView {
    private CustomTextViewInterface listener;
    private boolean reported = false;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTextViewInterface(CustomTextViewInterface listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.reported = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.reported && this.listener != null && getText().length() > 0) {
            this.reported = true;
            this.listener.onTextViewAction();
        }
    }

    public interface CustomTextViewInterface {
        void onTextViewAction();
    }
}

/*
 * A text view with a setter for a link-click listener and a helper that rebuilds the laid-out text
 * line by line.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverTextView extends TextView {

    private OnCustomLinkClickListener customLinkClickListener;

    private String content = "";

    private int lineIndex = -1;
    private int mStart = -1;
    private int mEnd = -1;

    public interface OnCustomLinkClickListener {
    }

    public OverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnCustomLinkClickListener(OnCustomLinkClickListener listener) {
        customLinkClickListener = listener;
    }

    public String getNewContent() {
        Layout layout = getLayout();
        String allLine = layout.getText().toString();
        String newContent = "";
        for (int lineCount = 0; lineCount < 4; lineCount++) {
            String line = allLine.substring(layout.getLineStart(lineCount), layout.getLineEnd(lineCount)) + "\n";
            newContent += line;
        }
        int start = layout.getLineStart(4);
        int end = layout.getLineEnd(4);
        String s = allLine.substring(start, end);
        if (s != null && s.length() > 7) {
            newContent += allLine.substring(start, end);
        }
        return newContent;
    }

}

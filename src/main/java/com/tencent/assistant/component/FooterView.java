package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/** The bar at the foot of a list screen: one button, whose taps go to the bar's click listener. */
public class FooterView extends LinearLayout {
    private final Button button;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        this.button = new Button(context);
        addView(this.button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setButtonText(CharSequence text) {
        this.button.setText(text);
    }

    /** The button's label followed by a count, e.g. "删除 (3)". */
    public void setButtonTextWithCount(String text, String count) {
        this.button.setText(text + count);
    }

    public void setButtonEnabled(boolean enabled) {
        this.button.setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.button.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        this.button.setOnClickListener(listener);
    }
}

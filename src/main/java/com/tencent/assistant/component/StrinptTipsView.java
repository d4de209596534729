package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;

/** A row of points, one per picture, the current one highlighted; hidden for a single picture. */
public class StrinptTipsView extends LinearLayout {
    private int current = -1;

    public StrinptTipsView(Context context) {
        super(context);
    }

    public StrinptTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPoints(int count, int selected) {
        removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            point.setImageResource(R.drawable.dot);
            addView(point, params);
        }
        setVisibility(count > 1 ? VISIBLE : GONE);
        this.current = -1;
        setCurrentPoint(selected);
    }

    public void setCurrentPoint(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (this.current >= 0 && this.current < getChildCount()) {
            ((ImageView) getChildAt(this.current)).setImageResource(R.drawable.dot);
        }
        ((ImageView) getChildAt(position)).setImageResource(R.drawable.dot_highlight);
        this.current = position;
    }
}

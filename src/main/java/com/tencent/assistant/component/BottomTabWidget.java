package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The row of tab indicators at the bottom of a BottomTabHost; a tap on one selects its tab. */
public class BottomTabWidget extends LinearLayout {
    private OnTabSelectionChanged selectionListener;

    public BottomTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabSelectionListener(OnTabSelectionChanged listener) {
        this.selectionListener = listener;
    }

    /** Marks the indicator at index as selected and the others as not. */
    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void addView(View child) {
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        child.setLayoutParams(params);
        child.setFocusable(true);
        child.setClickable(true);
        super.addView(child);
        final int index = getChildCount() - 1;
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BottomTabWidget.this.selectionListener != null) {
                    BottomTabWidget.this.selectionListener.onTabSelectionChanged(index, true);
                }
            }
        });
    }

    public interface OnTabSelectionChanged {
        void onTabSelectionChanged(int index, boolean clicked);
    }
}

package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom tab's indicator: icon, label and a badge with a number (e.g. running downloads). */
public class TabView extends FrameLayout {
    private final ImageView icon;
    private final TextView label;
    private final TextView badge;

    public TabView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        this.icon = new ImageView(context);
        this.label = new TextView(context);
        this.label.setGravity(Gravity.CENTER);
        column.setDuplicateParentStateEnabled(true);
        this.icon.setDuplicateParentStateEnabled(true);
        column.addView(this.icon);
        column.addView(this.label);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.badge = new TextView(context);
        this.badge.setVisibility(View.GONE);
        addView(this.badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    void setIndicator(CharSequence text, Drawable normal, Drawable selected) {
        this.label.setText(text);
        if (selected == null) {
            this.icon.setImageDrawable(normal);
        } else {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_selected}, selected);
            states.addState(new int[0], normal);
            this.icon.setImageDrawable(states);
        }
    }

    /** Shows the number on the badge; 0 or less hides it. */
    public void setToastNumber(int number) {
        if (number > 0) {
            this.badge.setText(String.valueOf(number));
            this.badge.setVisibility(View.VISIBLE);
        } else {
            this.badge.setVisibility(View.GONE);
        }
    }
}

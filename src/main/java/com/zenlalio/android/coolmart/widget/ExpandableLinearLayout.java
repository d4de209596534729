package com.zenlalio.android.coolmart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A block that is either collapsed or expanded; toggle flips it and tells the listener, which
 * resizes the content (the page animates the height itself).
 */
public class ExpandableLinearLayout extends LinearLayout {

    public interface OnStateChangeListener {
        void onStateChanged(boolean expanded);
    }

    private boolean expanded;
    private OnStateChangeListener listener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts collapsed.
     */
    public void init() {
        expanded = false;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * animate is passed on to nothing here: the listener decides how the change is shown.
     */
    public void toggle(boolean animate) {
        expanded = !expanded;
        if (listener != null) {
            listener.onStateChanged(expanded);
        }
    }
}

/*
 * Behaves as an ExpandableTextView for lists whose setText also calls resetState when the
 * inherited resetOnTextChange flag is set.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandableTextView4List extends ExpandableTextView {
    public ExpandableTextView4List(Context context, AttributeSet attributeSet) {
        // Uses 0 as the default style attribute.
        this(context, attributeSet, 0);
    }

    public ExpandableTextView4List(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setText(CharSequence charSequence) {
        super.setText(charSequence);
        // The reset follows super.setText, so it applies to the new text.
        if (this.resetOnTextChange) {
            resetState();
        }
    }
}

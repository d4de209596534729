package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** An app's rating as stars, read only unless made editable. */
public class RatingView extends RatingBar {
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    public void setEditable(boolean editable) {
        setIsIndicator(!editable);
    }
}

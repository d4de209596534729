package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/** The legacy store's expandable list. */
public class TXExpandableListView extends ExpandableListView {

    public TXExpandableListView(Context context) {
        super(context);
    }

    public TXExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row shown at that index among the visible rows, or null. */
    public View getVisibleChildAt(int index) {
        return getChildAt(index);
    }
}

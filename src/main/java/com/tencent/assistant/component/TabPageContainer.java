package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

/** The pager of a tabbed list screen, whose pages may be added after it is shown (built on a tab's first visit). */
public class TabPageContainer extends MyViewPager {
    public TabPageContainer(Context context) {
        super(context);
    }

    public TabPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes in the pages added since and shows the page of that tab. */
    public void setCurrentPage(int index) {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        setCurrentItem(index, false);
    }
}

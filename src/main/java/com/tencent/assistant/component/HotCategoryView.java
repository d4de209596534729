package com.tencent.assistant.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.List;

/** The hot categories over a software category list: their names in one row. */
public class HotCategoryView extends LinearLayout {
    public HotCategoryView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<AppCategory> categories) {
        removeAllViews();
        if (categories == null) {
            return;
        }
        for (AppCategory category : categories) {
            TextView name = new TextView(getContext());
            name.setText(category.categoryName);
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

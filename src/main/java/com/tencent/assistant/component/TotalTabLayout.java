package com.tencent.assistant.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal tabs titled by string resources. Each tab's tag is its index, for the click listener; the current
 * tab is the selected one.
 */
public class TotalTabLayout {
    private final LinearLayout tabView;
    private final TextView[] tabs;

    public TotalTabLayout(Context context, int[] titles) {
        tabView = new LinearLayout(context);
        tabView.setOrientation(LinearLayout.HORIZONTAL);
        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            tabView.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
            tabs[i] = tab;
        }
    }

    public View getTabView() {
        return tabView;
    }

    public void setTextSize(float size) {
        for (TextView tab : tabs) {
            tab.setTextSize(size);
        }
    }

    public void setCurrentTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public void setTabClickListener(View.OnClickListener listener) {
        for (TextView tab : tabs) {
            tab.setOnClickListener(listener);
        }
    }
}

package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a pager: a tap on a title or a swipe shows its page; onPageSelected tells
 * a subclass which page is shown. With one page the row is hidden.
 */
public class TXTabViewPage extends LinearLayout implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabRow;
    private final ViewPager pager;

    public TXTabViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.tabRow = new LinearLayout(context);
        this.tabRow.setOrientation(HORIZONTAL);
        addView(this.tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.pager = new ViewPager(context);
        this.pager.setId(View.generateViewId());
        this.pager.addOnPageChangeListener(this);
        addView(this.pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        this.pager.setAdapter(adapter);
        this.tabRow.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndex(index);
                }
            });
            this.tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        this.tabRow.setVisibility(adapter.getCount() > 1 ? VISIBLE : GONE);
        markTab(this.pager.getCurrentItem());
    }

    public void setCurrentIndex(int index) {
        this.pager.setCurrentItem(index, false);
        markTab(index);
    }

    private void markTab(int index) {
        for (int i = 0; i < this.tabRow.getChildCount(); i++) {
            this.tabRow.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        markTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

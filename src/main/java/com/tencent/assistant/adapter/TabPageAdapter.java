package com.tencent.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The pages of a tab pager: each a title and the view shown under it. */
public class TabPageAdapter extends PagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();

    public void addPage(String title, View page) {
        this.titles.add(title);
        this.pages.add(page);
        notifyDataSetChanged();
    }

    public void clear() {
        this.titles.clear();
        this.pages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = this.pages.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

package com.tencent.assistant.activity.pictureprocessor;

import androidx.viewpager.widget.ViewPager;

/** Moves the current picture, its point and the page to exit from along with the pager. */
class PicPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ShowPictureActivity activity;

    PicPageChangeListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ShowPictureActivity.updateCurrentPage(this.activity, position);
        this.activity.tipsView.setCurrentPoint(position);
        this.activity.lastPos = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

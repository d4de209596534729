package com.tencent.assistant.activity;

import android.view.ViewGroup;

import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;

/** The detail pager takes the height its pages need. */
class PagerHeightListener implements AppDetailLinearLayout.IAppdetailPagerHeightListener {
    private final AppDetailActivity activity;

    PagerHeightListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPagerHeightChanged(int height) {
        if (this.activity.viewPager == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = this.activity.viewPager.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            this.activity.viewPager.setLayoutParams(params);
        }
    }
}

package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.utils.SettingUtils;

/** "More" in the title bar shows the floating menu once made, and clears the red dot for good. */
class NavShowMoreClickListener implements View.OnClickListener {
    private final SecondNavigationTitleView view;

    NavShowMoreClickListener(SecondNavigationTitleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.showFloatingDialog();
        this.view.floatingDialog.show();
        if (this.view.redDot != null) {
            this.view.redDot.setVisibility(View.GONE);
        }
        SettingUtils.saveFloatingShow(false);
    }
}

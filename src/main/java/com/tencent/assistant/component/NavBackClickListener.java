package com.tencent.assistant.component;

import android.app.Activity;
import android.view.View;

/** Back in the title bar closes the screen the bar sits in. */
class NavBackClickListener implements View.OnClickListener {
    private final SecondNavigationTitleView view;

    NavBackClickListener(SecondNavigationTitleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.context instanceof Activity) {
            ((Activity) this.view.context).finish();
        }
    }
}

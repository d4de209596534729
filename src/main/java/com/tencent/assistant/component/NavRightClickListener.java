package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

/** The title bar's right button opens the legacy store's search, when that screen is declared. */
class NavRightClickListener implements View.OnClickListener {
    private final SecondNavigationTitleView view;

    NavRightClickListener(SecondNavigationTitleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(this.view.context, "com.tencent.assistant.activity.AppSearchActivity");
        if (intent.resolveActivity(this.view.context.getPackageManager()) != null) {
            this.view.context.startActivity(intent);
        }
    }
}

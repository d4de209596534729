package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

/** Home in the title bar goes back to the legacy store's home screen, when that screen is declared. */
class NavHomeClickListener implements View.OnClickListener {
    private final SecondNavigationTitleView view;

    NavHomeClickListener(SecondNavigationTitleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(this.view.context, "com.tencent.assistant.activity.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (intent.resolveActivity(this.view.context.getPackageManager()) != null) {
            this.view.context.startActivity(intent);
        }
    }
}

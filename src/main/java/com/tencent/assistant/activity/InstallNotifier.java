package com.tencent.assistant.activity;

import android.view.View;

/** The search bar's back button closes the search page. */
class InstallNotifier implements View.OnClickListener {
    private final AppSearchActivity activity;

    InstallNotifier(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideKeyboard();
        this.activity.finish();
    }
}

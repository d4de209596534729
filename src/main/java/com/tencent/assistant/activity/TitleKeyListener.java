package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the search field searches the typed keyword. */
class TitleKeyListener implements View.OnKeyListener {
    private final AppSearchActivity activity;

    TitleKeyListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                TitleActionListener.search(this.activity, this.activity.getSearchKeyword());
            }
            return true;
        }
        return false;
    }
}

package com.tencent.assistant.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/** With the hot words shown, the search field takes the focus and the keyboard opens (on the UI thread). */
class SearchDelayedTask extends TimerTask {
    private final AppSearchActivity activity;

    SearchDelayedTask(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.titleView == null) {
                    return;
                }
                EditText edit = activity.titleView.getInputEdit();
                edit.setCursorVisible(true);
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }
}

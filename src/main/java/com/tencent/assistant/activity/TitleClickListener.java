package com.tencent.assistant.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** A tap on the search field shows its cursor and opens the keyboard. */
class TitleClickListener implements View.OnClickListener {
    private final AppSearchActivity activity;

    TitleClickListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText edit = this.activity.titleView.getInputEdit();
        edit.setCursorVisible(true);
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

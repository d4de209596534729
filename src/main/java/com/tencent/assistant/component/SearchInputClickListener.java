package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A tap on the search bar's input focuses it and opens the keyboard. */
class SearchInputClickListener implements View.OnClickListener {
    private final SearchTitleView titleView;

    SearchInputClickListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        this.titleView.inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this.titleView.inputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

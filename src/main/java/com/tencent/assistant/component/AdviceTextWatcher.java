package com.tencent.assistant.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenlalio.android.coolmart.R;

/** Shows the over-length tip while the comment text is longer than MAX_LENGTH characters. */
class AdviceTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 100;
    private final PopViewDialog dialog;

    AdviceTextWatcher(PopViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int over = s.length() - MAX_LENGTH;
        if (over > 0) {
            this.dialog.overTextTips.setText(this.dialog.context.getString(R.string.comment_over_text_tips, over));
            this.dialog.overTextTips.setVisibility(View.VISIBLE);
        } else {
            this.dialog.overTextTips.setVisibility(View.GONE);
        }
    }
}

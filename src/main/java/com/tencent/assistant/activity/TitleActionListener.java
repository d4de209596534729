package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlalio.android.coolmart.R;

/** The search bar's search icon: searches the typed keyword. */
class TitleActionListener implements View.OnClickListener {
    private final AppSearchActivity activity;

    TitleActionListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        search(this.activity, this.activity.getSearchKeyword());
    }

    /**
     * Searches keyword, put into the field; an empty one searches the word behind the hint the
     * screen was opened with (WORD extra), or else asks for a keyword and searches nothing.
     */
    static void search(AppSearchActivity activity, String keyword) {
        String word = keyword == null ? "" : keyword.trim();
        if (word.length() == 0 && !TextUtils.isEmpty(activity.word)) {
            word = activity.word;
        }
        if (word.length() == 0) {
            Toast.makeText(activity, R.string.must_input_keyword, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.isSearching = true;
        EditText edit = activity.titleView.getInputEdit();
        if (!word.equals(edit.getText().toString())) {
            edit.setText(word);
            edit.setSelection(word.length());
        }
        activity.handler.removeMessages(activity.searchMessageId);
        activity.listDataModule.cancel();
        activity.showLoading();
        activity.searchRequestId = activity.searchModule.search(word, activity.sourceType);
    }
}

package com.tencent.assistant.component;

import android.view.View;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

/**
 * The rating dialog's buttons: cancel closes it; submit hands the score, the text and the version to the module and
 * the score to the save-params owner, then closes it (not without a score); a word slot adds its word to the text.
 */
class PopViewClickListener implements View.OnClickListener {
    private final PopViewDialog dialog;

    PopViewClickListener(PopViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            this.dialog.dismiss();
        } else if (id == R.id.submit) {
            int score = (int) this.dialog.ratingBar.getRating();
            if (score <= 0) {
                return;
            }
            this.dialog.score = score;
            this.dialog.commentDetail.score = score;
            this.dialog.commentDetail.content = this.dialog.moreAdviceEdit.getText().toString();
            if (this.dialog.module != null) {
                this.dialog.module.postComment(this.dialog.ownerId, this.dialog.recordId, this.dialog.commentDetail);
            }
            if (this.dialog.saveParams != null) {
                this.dialog.saveParams.saveParams("score", score);
            }
            this.dialog.dismiss();
        } else if (v instanceof TextView) {
            this.dialog.moreAdviceEdit.append(((TextView) v).getText());
        }
    }
}

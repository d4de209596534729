package com.tencent.assistant.component;

import android.widget.RatingBar;

/** A changed rating becomes the dialog's score, shown as the star count. */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final PopViewDialog dialog;

    RatingChangeListener(PopViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.dialog.score = (int) rating;
        this.dialog.starCount.setText(String.valueOf(this.dialog.score));
    }
}

package qd.tencent.assistant.component;

import android.view.View;

/** Taps between the tags stay on the tag strip and do not reach the page behind it. */
class DetailTagViewClickListener implements View.OnClickListener {
    private final DetailTagView view;

    DetailTagViewClickListener(DetailTagView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}

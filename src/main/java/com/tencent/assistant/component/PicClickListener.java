package com.tencent.assistant.component;

import android.view.View;

/** A tap on the picture goes to the view's listener. */
class PicClickListener implements View.OnClickListener {
    private final PicView view;

    PicClickListener(PicView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            this.view.listener.onPicClick(this.view);
        }
    }
}

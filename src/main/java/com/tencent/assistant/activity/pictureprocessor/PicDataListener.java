package com.tencent.assistant.activity.pictureprocessor;

import com.tencent.assistant.component.PicView;

/** A tap on a picture closes the viewer. */
class PicDataListener implements PicView.OnPicViewListener {
    private final ShowPictureActivity activity;

    PicDataListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicClick(PicView view) {
        this.activity.finish();
    }
}

package com.tencent.assistant.activity;

import android.content.Intent;

import com.tencent.assistant.activity.pictureprocessor.ShowPictureActivity;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;

import java.util.ArrayList;

/** A screenshot of the detail opens the picture viewer at it. */
class ShowPictureListener implements HorizonScrollPicViewer.IShowPictureListener {
    private final AppDetailActivity activity;

    ShowPictureListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showPicture(ArrayList<String> picUrls, int startPos) {
        Intent intent = new Intent(this.activity, ShowPictureActivity.class);
        intent.putStringArrayListExtra("picUrls", picUrls);
        intent.putExtra("startPos", startPos);
        this.activity.skipPauseMessage = true;
        this.activity.startActivity(intent);
    }
}

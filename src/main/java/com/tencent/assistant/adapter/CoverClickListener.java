package com.tencent.assistant.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/** A quality card's cover with a video: plays the app's video in a player on the device. */
class CoverClickListener implements View.OnClickListener {
    private final AppAdapter adapter;
    private final SimpleAppModel model;

    CoverClickListener(AppAdapter adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(this.model.videoUrl), "video/*");
        if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
            this.adapter.context.startActivity(intent);
        }
    }
}

package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

/** Shows a picture's result on the main thread: 0 the fetched picture, 1 the broken image. */
class PicViewHandler extends Handler {
    private final PicView view;

    PicViewHandler(PicView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.view.showThumbnail((ThumbnailRequest) msg.obj);
        } else if (msg.what == 1) {
            this.view.showBrokenImage();
        }
    }
}

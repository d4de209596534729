package com.tencent.assistant.activity.item;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

/** Draws a fetched picture (message 1) behind the game entrances that show it. */
class QuickEntranceHandler extends Handler {
    private final GameQuickEntrance entrance;

    QuickEntranceHandler(GameQuickEntrance entrance) {
        super(Looper.getMainLooper());
        this.entrance = entrance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || !(msg.obj instanceof ThumbnailRequest)) {
            return;
        }
        ThumbnailRequest request = (ThumbnailRequest) msg.obj;
        int size = Math.min(this.entrance.entries.size(), this.entrance.itemViews.size());
        for (int i = 0; i < size; i++) {
            if (request.getUrl().equals(((ColorCardItem) this.entrance.entries.get(i)).getImageUrl())) {
                View view = (View) this.entrance.itemViews.get(i);
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), request.bitmap));
            }
        }
    }
}

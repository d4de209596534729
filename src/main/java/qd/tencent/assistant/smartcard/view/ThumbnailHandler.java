package qd.tencent.assistant.smartcard.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

/** Draws a fetched picture (message 1) behind the entrances of the card that show it. */
class ThumbnailHandler extends Handler {
    private final QuickEntranceView card;

    ThumbnailHandler(QuickEntranceView card) {
        super(Looper.getMainLooper());
        this.card = card;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || !(msg.obj instanceof ThumbnailRequest)) {
            return;
        }
        ThumbnailRequest request = (ThumbnailRequest) msg.obj;
        int size = Math.min(this.card.cardItems.size(), this.card.titleViews.size());
        for (int i = 0; i < size; i++) {
            if (request.getUrl().equals(((ColorCardItem) this.card.cardItems.get(i)).getImageUrl())) {
                ItemImageLoadTask.show((TextView) this.card.titleViews.get(i), request.bitmap);
            }
        }
    }
}

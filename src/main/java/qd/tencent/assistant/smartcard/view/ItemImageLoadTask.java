package qd.tencent.assistant.smartcard.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.CacheConfigListener;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;

/**
 * A quick entrance's picture: drawn at once from the thumbnail cache, else fetched for the card,
 * which hears of it (CacheConfigListener) and hands it to its handler.
 */
class ItemImageLoadTask {
    static final int THUMBNAIL_TYPE = 1;
    private final CacheConfigListener card;
    private final String url;
    private final TextView view;

    ItemImageLoadTask(CacheConfigListener card, String url, TextView view) {
        this.card = card;
        this.url = url;
        this.view = view;
    }

    public void execute() {
        Bitmap bitmap = ThumbnailCacheManager.getInstance().getThumbnail(this.url, THUMBNAIL_TYPE, this.card);
        if (bitmap != null) {
            show(this.view, bitmap);
        }
    }

    static void show(TextView view, Bitmap bitmap) {
        view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}

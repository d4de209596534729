package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image view that shows its default picture at once and then the picture its source names: a
 * network image by URL, a local thumbnail or cover by file path, or an installed app's icon by
 * package name. Only the latest request of a view is shown; the listener hears of each image shown.
 */
public class TXImageView extends ImageView {
    private ITXImageViewListener listener;
    private String source;

    public TXImageView(Context context) {
        super(context);
    }

    public TXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ITXImageViewListener listener) {
        this.listener = listener;
    }

    /** A default id of -1 or 0 leaves the view's current picture until the image is there. */
    public void updateImageView(final String source, int defaultResId, final TXImageViewType type) {
        this.source = source;
        if (defaultResId > 0) {
            setImageResource(defaultResId);
        }
        if (TextUtils.isEmpty(source)) {
            return;
        }
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(source, type);
                if (bitmap == null) {
                    return;
                }
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!source.equals(TXImageView.this.source)) {
                            return;
                        }
                        setImageBitmap(bitmap);
                        if (TXImageView.this.listener != null) {
                            TXImageView.this.listener.onImageLoaded(TXImageView.this, bitmap);
                        }
                    }
                });
            }
        });
    }

    Bitmap load(String source, TXImageViewType type) {
        try {
            switch (type) {
                case NETWORK_IMAGE_ICON:
                case NETWORK_IMAGE_MIDDLE:
                    HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    try (InputStream in = conn.getInputStream()) {
                        return BitmapFactory.decodeStream(in);
                    }
                case INSTALL_APK_ICON:
                    Drawable icon = getContext().getPackageManager().getApplicationIcon(source);
                    if (icon instanceof BitmapDrawable) {
                        return ((BitmapDrawable) icon).getBitmap();
                    }
                    Bitmap drawn = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                            Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(drawn);
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                    return drawn;
                default:
                    return BitmapFactory.decodeFile(source);
            }
        } catch (Exception e) {
            XLog.e("TXImageView", "image " + source + " not loaded", e);
            return null;
        }
    }

    public enum TXImageViewType {
        NETWORK_IMAGE_ICON,
        NETWORK_IMAGE_MIDDLE,
        LOCAL_AUDIO_COVER,
        LOCAL_VIDEO_THUMBNAIL,
        LOCAL_LARGER_IMAGE_THUMBNAIL,
        INSTALL_APK_ICON
    }

    public interface ITXImageViewListener {
        void onImageLoaded(TXImageView view, Bitmap bitmap);
    }
}

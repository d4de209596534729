/*
 * Picture cell that shows one image by URL, drawing a cached bitmap at once or a backup or default
 * image with a creeping percentage text while ThumbnailCacheManager fetches it. Each load that
 * misses the cache records its URL in requestedUrls. Cache callbacks for those URLs are posted to
 * a PicViewHandler as message 0 with the request or message 1 without data. While frame animation
 * is on, they are parked in pendingRequest or pendingFailure instead. showThumbnail accepts a
 * bitmap only for the current picUrl, and showBrokenImage draws a generated failure picture sized
 * to the image view.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.pictureprocessor.DrawCallbackProgressBar;
import com.tencent.assistant.activity.pictureprocessor.PictureProgressListener;
import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.thumbnailCache.CacheConfigListener;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

public class PicView extends LinearLayout implements PictureProgressListener, CacheConfigListener {
    private LayoutInflater inflater;
    private Bitmap bitmap;
    private String picUrl;
    private String fallbackUrl;
    /**
     * URLs of loads that missed the cache; entries are added but never removed in this class, and
     * only these URLs' callbacks are acted on.
     */
    private ArrayList<String> requestedUrls;
    private boolean loaded;
    private AnimationImageView imageView;
    DrawCallbackProgressBar progressBar;
    TextView progressText;
    PicView.OnPicViewListener listener;
    Handler handler;
    /**
     * pendingRequest and pendingFailure hold cache results that arrived while animating was true,
     * in place of a handler message.
     */
    ThumbnailRequest pendingRequest;
    boolean pendingFailure;
    boolean animating;
    /**
     * The progress text starts at currentProgress 50 and creeps up toward maxProgress plus 10,
     * which is 100 with these defaults; see updateProgress.
     */
    private float maxProgress;
    private float currentProgress;
    private Animation.AnimationListener animationListener;
    private Context context;

    public PicView(Context context) {
        super(context);
        this.requestedUrls = new ArrayList();
        this.handler = null;
        this.pendingRequest = null;
        this.pendingFailure = false;
        this.animating = false;
        this.maxProgress = 90.0f;
        this.currentProgress = 50.0f;
        this.animationListener = new PicAnimationListener(this);
        this.context = context;
        init();
    }

    /**
     * Sets the same defaults as the one-argument constructor; neither calls the other, so both
     * must stay in step.
     */
    public PicView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.requestedUrls = new ArrayList();
        this.handler = null;
        this.pendingRequest = null;
        this.pendingFailure = false;
        this.animating = false;
        this.maxProgress = 90.0f;
        this.currentProgress = 50.0f;
        this.animationListener = new PicAnimationListener(this);
        this.context = context;
        init();
    }

    private void init() {
        this.inflater = LayoutInflater.from(getContext());
        initViews();
        // The handler is created last, so handler is null until init finishes.
        initHandler();
    }

    private void initHandler() {
        this.handler = new PicViewHandler(this);
    }

    final void showThumbnail(ThumbnailRequest thumbnailRequest) {
        // A request for any URL other than the current picUrl, such as a late result for an
        // earlier load, is ignored.
        if (thumbnailRequest != null && thumbnailRequest.getUrl().equals(this.picUrl)) {
            Bitmap loadedBitmap = thumbnailRequest.bitmap;
            // bitmap is stored even when null or recycled; only a usable bitmap marks the picture
            // loaded and hides the progress views.
            this.bitmap = loadedBitmap;
            if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
                this.loaded = true;
                this.imageView.setVisibility(View.VISIBLE);
                this.imageView.showBitmap(loadedBitmap);
                this.progressBar.setVisibility(View.GONE);
                this.progressText.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        View inflate = this.inflater.inflate(R.layout.show_pic_view_item, this);
        this.imageView = (AnimationImageView) inflate.findViewById(R.id.img);
        this.imageView.setScrollbar(getResources().getDrawable(R.drawable.wb_scrollbar));
        this.imageView.setWideScrollbar(getResources().getDrawable(R.drawable.wb_scrollbar_wide));
        this.progressBar = (DrawCallbackProgressBar) inflate.findViewById(R.id.img_progress);
        // This view is the bar's draw callback, the PictureProgressListener whose updateProgress
        // advances the percentage text.
        this.progressBar.setDrawCallback(this);
        this.progressText = (TextView) inflate.findViewById(R.id.txt_progress);
        this.imageView.setOnClickListener(new PicClickListener(this));
        this.imageView.setAnimationListener(this.animationListener);
        this.progressText.setText(getResources().getString(R.string.is_connecting));
    }

    public void reset() {
    }

    /**
     * A null listener keeps the previous one. A null URL keeps the old picUrl and starts no load,
     * though a non-null listener is still stored.
     */
    public void load(String url, PicView.OnPicViewListener onPicViewListener) {
        if (onPicViewListener != null) {
            this.listener = onPicViewListener;
        }
        if (url != null) {
            this.picUrl = url;
            // The value 2 goes to ThumbnailCacheManager unchanged for both the picture and any
            // backup lookup.
            loadPicture(url, null, 2);
        }
    }

    public void loadWithFallback(String url, String backupUrl, PicView.OnPicViewListener onPicViewListener) {
        if (onPicViewListener != null) {
            this.listener = onPicViewListener;
        }
        if (url != null) {
            this.picUrl = url;
            this.fallbackUrl = backupUrl;
            loadPicture(url, backupUrl, 2);
        }
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void cancelLoading() {
    }

    public void release() {
        cancelLoading();
    }

    // Shows the cached picture at once, otherwise the fallback or default image while the picture loads
    private void loadPicture(String url, String backupUrl, int i) {
        // The view itself goes along as the CacheConfigListener for this lookup.
        this.bitmap = ThumbnailCacheManager.getInstance().getThumbnail(url, i, this);
        if (this.bitmap != null) {
            this.loaded = true;
            this.imageView.showBitmap(this.bitmap);
            this.progressBar.setVisibility(View.GONE);
            this.progressText.setVisibility(View.GONE);
            return;
        }
        // Only a miss records the URL, so the two cache callbacks respond only to loads that had
        // to wait.
        this.requestedUrls.add(url);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressText.setVisibility(View.VISIBLE);
        if (backupUrl != null) {
            // The backup lookup passes no listener and its URL is not added to requestedUrls, so
            // this view ignores callbacks for it.
            Bitmap fallbackBitmap = ThumbnailCacheManager.getInstance().getThumbnail(backupUrl, i, null);
            if (fallbackBitmap != null) {
                this.imageView.showBitmap(fallbackBitmap);
                return;
            }
        }
        // With neither bitmap, the bundled default picture is decoded; a decode failure is
        // reported and the image view keeps what it showed.
        try {
            this.imageView.showBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pic_defaule));
        } catch (Throwable e) {
            ErrorHandlerManager.getInstance().handleError();
        }
    }

    public void showBrokenImage() {
        // Sized from the image view's current width and height; if either is 0, createBrokenImage
        // returns null and that null goes to showBitmap.
        this.imageView.showBitmap(createBrokenImage(this.imageView.getViewWidth(), this.imageView.getViewHeight(), R.drawable.appdetail_picbreak));
        this.progressBar.setVisibility(View.GONE);
        this.progressText.setVisibility(View.GONE);
    }

    @Override
    public void updateProgress() {
        // Example: at 50.00, a random step of 0.31 gives 50.31, shown as "50.31%". A step is
        // refused once the sum would reach maxProgress plus 10, and the value is capped at 99.99,
        // so the text never shows 100%.
        if (this.currentProgress >= 0.0f && this.maxProgress >= 0.0f) {
            float random = (float) (Math.random() * 0.57d);
            if (random + this.currentProgress < this.maxProgress + 10.0f && this.currentProgress < 100.0f) {
                this.currentProgress = random + this.currentProgress;
            }
            if (this.currentProgress >= 99.99f) {
                this.currentProgress = 99.99f;
            }
            this.progressText.setText(String.format("%.2f", new Object[]{Float.valueOf(this.currentProgress)}) + "%");
        }
    }

    public void setFrames(int[] iArr) {
        // Marks the view as animating, so later cache callbacks are parked instead of posted.
        this.animating = true;
        this.imageView.setFrames(iArr);
    }

    public void setBreakFrames(int[] iArr) {
        this.imageView.setBreakFrames(iArr);
    }

    /**
     * Returns false when there is no image view, otherwise whatever the image view reports.
     */
    public boolean addAnimationListener(Animation.AnimationListener animationListener) {
        if (this.imageView != null) {
            return this.imageView.addAnimationListener(animationListener);
        }
        return false;
    }

    @Override
    public void onThumbnailLoaded(ThumbnailRequest thumbnailRequest) {
        if (this.requestedUrls.contains(thumbnailRequest.getUrl())) {
            // While animating, only the latest request is kept, replacing any earlier one.
            // Otherwise message 0 carries the request as its object.
            if (this.animating) {
                this.pendingRequest = thumbnailRequest;
            } else {
                this.handler.obtainMessage(0, thumbnailRequest).sendToTarget();
            }
        }
    }

    @Override
    public void onThumbnailUpdated(ThumbnailRequest thumbnailRequest) {
        if (this.requestedUrls.contains(thumbnailRequest.getUrl())) {
            // Message 1 carries no data and has zero delay; during animation only the
            // pendingFailure flag is set.
            if (this.animating) {
                this.pendingFailure = true;
            } else {
                this.handler.sendEmptyMessageDelayed(1, 0);
            }
        }
    }

    // Draws the broken-picture icon with a failure message below it
    private Bitmap createBrokenImage(int width, int height, int resId) {
        Bitmap bitmap = null;
        // A zero or negative size returns null without decoding anything.
        if (width > 0 && height > 0) {
            int iconHeight = 0;
            int iconWidth = 0;
            Bitmap icon = null;
            Bitmap canvasBitmap;
            try {
                icon = BitmapFactory.decodeResource(getContext().getResources(), resId);
                // Returning inside the try skips all drawing, and the result is still null.
                if (icon == null) {
                    return bitmap;
                }
                iconWidth = icon.getWidth();
                iconHeight = icon.getHeight();
                // The height is recomputed from the icon's proportions plus 100 px for the text,
                // with integer division: width 720 and a 200×150 icon give 720 / 200 = 3, so 3 ×
                // 150 + 100 = 550.
                height = width / iconWidth * iconHeight + 100;
                canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Throwable e) {
                ErrorHandlerManager.getInstance().handleError();
                canvasBitmap = null;
            }
            if (canvasBitmap != null) {
                Canvas canvas = new Canvas(canvasBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The icon is centred within the area above the 100 px text band: with a 720×550
                // canvas and a 200×150 icon it lands at (260, 150).
                canvas.drawBitmap(icon, (width - iconWidth) / 2, (height - iconHeight - 100) / 2, paint);
                Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint2.setTextAlign(Paint.Align.CENTER);
                paint2.setTextSize(35.0f);
                paint2.setColor(Color.WHITE);
                String string = getResources().getString(R.string.load_picture_failed);
                Rect rect = new Rect();
                paint2.getTextBounds(string, 0, string.length(), rect);
                int textHeight = rect.bottom - rect.top;
                // Continuing the example, the text is centred at x = 360, and its baseline y is
                // (150 + 550 + 100) / 2 = 400 minus half the text height.
                canvas.drawText(string, width / 2, (iconHeight + height + 100) / 2 - textHeight / 2, paint2);
                canvas.save(31);
                canvas.restore();
                bitmap = canvasBitmap;
            }
        }
        return bitmap;
    }

    /** Hears of taps on a picture of the viewer. */
    public interface OnPicViewListener {
        void onPicClick(PicView view);
    }
}

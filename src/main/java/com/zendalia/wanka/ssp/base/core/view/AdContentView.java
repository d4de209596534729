/*
 * Shows one ad creative inside its parent container and paints text and a logo on its own canvas
 * above it. accepts stores the AdData, fetches the creative bytes and, when enabled, a remote
 * logo, and reports whether enough content arrived. isReady must come after that, while the view
 * sits in a ViewGroup: it decodes the bytes into a GifView (creative type 2) or an AdOverlayView
 * (type 3), places it beneath this view in the parent, and shows the parent. onDraw hands the
 * canvas to the FrameDrawer given through setDrawer, and drawText and drawProgress are the
 * FrameView drawing calls. The layout and drawing sizes come from scale, which is derived from the
 * constructor width.
 */
package com.zendalia.wanka.ssp.base.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.core.common.Config;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameDrawer;
import com.zendalia.wanka.ssp.base.core.frame.view.FrameView;
import com.zendalia.sdk.ad.asdkBase.common.gif_view.GifView;
import com.zendalia.wanka.ssp.base.core.view.image.ImageLoader;
import com.zendalia.wanka.ssp.base.util.DrawableFactory;
import com.zendalia.wanka.ssp.base.util.FileUtils2;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.SdkContext;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 贴片内容的视图类。可显示gif图、mix图文，并实现了FrameView接口
 * <p>
 * Requirements <br/>
 * 1.initialize <br/>
 * 2.bind content <br/>
 * 3.be observed an event then redraw <br/>
 */
@NBSInstrumented
public class AdContentView extends FrameLayout implements FrameView {
    /**
     * Read once when the class loads; drawProgress compares it to pick how the logo is scaled.
     */
    private static String sdkVersion = SdkContext.getSdkVersionName();

    /**
     * Mixed text-and-image layout: icon on the left, action image on the right, and title over
     * subtitle in between. All sizes come from the outer view's scale.
     */
    public class AdOverlayView extends RelativeLayout {
        private TextView titleView;
        private TextView subtitleView;
        private GifView iconView;
        private GifView imageView;

        public AdOverlayView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            setBackgroundColor(Color.parseColor("#333333"));
            // Icon and image are created first because the title and subtitle rules refer to their
            // ids.
            initIcon();
            initImage();
            initTitle();
            initSubtitle();
        }

        private void initIcon() {
            iconView = new GifView(getContext());
            // The id only needs to exist so the RelativeLayout rules below can point at this view.
            iconView.setId(iconView.hashCode());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params = new LayoutParams(scale(0.74), scale(0.74));
            params.leftMargin = scale(0.2);
            params.addRule(CENTER_VERTICAL);
            iconView.setLayoutParams(params);
            addView(iconView, params);
        }

        private void initImage() {
            imageView = new GifView(getContext());
            imageView.setId(imageView.hashCode());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params = new LayoutParams(scale(0.54), scale(0.44));
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            params.rightMargin = scale(0.54);
            imageView.setLayoutParams(params);
            addView(imageView, params);
        }

        private void initTitle() {
            titleView = new TextView(getContext());
            titleView.setId(titleView.hashCode());
            titleView.setIncludeFontPadding(false);// 去除文字上下多余间距
            titleView.setSingleLine();// 单行显示
            titleView.setTextColor(Color.parseColor("#ffffff"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(0.24));

            // The title is one line at a fixed height of scale(0.28), sitting between icon and
            // image and level with the icon's top.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, scale(0.28));
            params.addRule(RIGHT_OF, iconView.getId());
            params.addRule(ALIGN_TOP, iconView.getId());
            params.addRule(LEFT_OF, imageView.getId());
            params.leftMargin = scale(0.18);
            params.rightMargin = scale(0.4);
            titleView.setLayoutParams(params);
            addView(titleView, params);
        }

        private void initSubtitle() {
            subtitleView = new TextView(getContext());
            subtitleView.setId(subtitleView.hashCode());
            subtitleView.setIncludeFontPadding(false);// 去除文字上下多余间距
            subtitleView.setGravity(Gravity.CENTER_VERTICAL);
            subtitleView.setMaxLines(2);
            subtitleView.setText("副标题");
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(0.16));

            subtitleView.setTextColor(Color.parseColor("#80FFFFFF"));
            subtitleView.setTextColor(Color.WHITE);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, scale(0.4));
            params.addRule(RIGHT_OF, iconView.getId());
            params.addRule(LEFT_OF, imageView.getId());
            params.addRule(BELOW, titleView.getId());
            params.topMargin = scale(0.1);
            params.leftMargin = scale(0.18);
            params.rightMargin = scale(0.4);
            subtitleView.setLayoutParams(params);
            addView(subtitleView, params);
        }

        /**
         * Returns false if anything throws, and true otherwise. A bad colour string is only logged
         * and does not fail the bind.
         */
        public boolean bindInfo(AdData.MixAd mixData) {
            try {
                titleView.setText(mixData.title);
                subtitleView.setText(mixData.subTitle);

                try {
                    // The colours are hex digits without "#". The subtitle takes the "80" alpha
                    // prefix, so "ff0000" becomes "#80ff0000", half-transparent. If one parse
                    // throws, the colours after it in this block are not applied.
                    titleView.setTextColor(Color.parseColor("#" + mixData.textColor));
                    subtitleView.setTextColor(Color.parseColor("#80" + mixData.textColor));
                    setBackgroundColor(Color.parseColor("#" + mixData.bgColor));
                } catch (Exception e) {
                    Logger2.warn("服务器给的图文中，颜色字段格式不对");
                }

                if (mixData.imgData != null && mixData.imgData.length != 0) {
                    // A null bitmap is taken to mean the bytes are not a still image, so they are
                    // played as a GIF instead.
                    Bitmap bitmap = ImageLoader.decodeBitmap(iconView, mixData.imgData);
                    if (bitmap != null) {
                        bitmap = DrawableFactory.toRoundCorner(bitmap, scale(0.08));
                        iconView.setImageBitmap(bitmap);
                    } else {
                        iconView.setGifImageType(GifView.RenderMode.COVER);
                        iconView.setFrameSize(scale(0.74), scale(0.74));
                        iconView.reset();
                        iconView.setGifImage(mixData.imgData);
                        iconView.resumeAnimation();
                    }
                    // 解析并设置图片后，置空
                    mixData.imgData = null;
                }

                if (mixData.acImgData != null && mixData.acImgData.length != 0) {
                    Bitmap bitmap = ImageLoader.decodeBitmap(imageView, mixData.acImgData);
                    if (bitmap != null) {
                        bitmap = DrawableFactory.toRoundCorner(bitmap, scale(0.04));
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setGifImageType(GifView.RenderMode.COVER);
                        imageView.setFrameSize(scale(0.54), scale(0.44));
                        imageView.setGifImage(mixData.acImgData);
                    }
                    // 解析并设置图片后，置空
                    mixData.acImgData = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each redraw of the overlay also invalidates the two text views.
            super.onDraw(canvas);
            titleView.invalidate();
            subtitleView.invalidate();
        }
    }

    private Paint paint;// 画笔

    private GifView gifView;
    private AdOverlayView overlay;

    private int width;
    private int height;

    private AdData adData;

    private FrameDrawer drawer;

    private Bitmap logoBitmap;

    public AdContentView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        paint = new Paint();
        paint.setAntiAlias(true);
        // The colour is fully transparent, but having a background lets this FrameLayout run
        // onDraw, which the drawer depends on.
        setBackgroundColor(Color.parseColor("#00ff0000"));
    }

    @Override
    public boolean accepts(AdData adData) {
        // Any creative type other than 2 or 3, or a null adData, returns false.
        boolean isAccepts = false;
        if (adData != null) {
            this.adData = adData;
            // The remote logo is fetched only when the "lg_swh" preference is on (default true),
            // logoType is 1 and a source is given. Otherwise drawProgress may load the bundled
            // logo later.
            if (SdkContext.getPrefs().getBoolean("lg_swh", true) && adData.logoType == 1 && !TextUtils.isEmpty(adData.logoSrc)) {
                logoBitmap = ImageLoader.getBitmap(adData.logoSrc);
            }
            switch (adData.creativeType) {
                case 2: {
                    String url = adData.imgUrl;
                    long before = System.currentTimeMillis();
                    Logger2.info("start call ImageLoader.getByteArray() ");
                    // The fetched bytes are stored on adData.data, where isReady picks them up and
                    // then clears them.
                    adData.data = ImageLoader.getByteArray(url);
                    long after = System.currentTimeMillis();
                    Logger2.info("end call ImageLoader.getByteArray() cast " + (after - before));
                    isAccepts = adData.data != null && adData.data.length > 0;
                    break;
                }
                case 3: {
                    InputStream inputStream = null;
                    AdData.MixAd mixAd = adData.mixAd;
                    try {
                        mixAd.imgData = ImageLoader.getByteArray(mixAd.imgUrl);
                        if (TextUtils.isEmpty(mixAd.acImgUrl)) {
                            // Without an action image URL, a bundled asset is chosen by
                            // interactionType, and any value of 3 or more maps to 1. For example,
                            // 2 opens "coolpad_ad/ac_2.png" and 5 opens "coolpad_ad/ac_1.png".
                            inputStream = getContext().getAssets().open(String.format("coolpad_ad/ac_%s.png", adData.interactionType >= 3 ? 1 : adData.interactionType));
                            if (inputStream != null) {
                                mixAd.acImgData = FileUtils2.readBytes(inputStream);
                            }
                        } else {
                            mixAd.acImgData = ImageLoader.getByteArray(mixAd.acImgUrl);
                        }
                    } catch (IOException e) {
                        // A failed asset read is only printed. Acceptance below still depends only
                        // on the icon and title.
                        e.printStackTrace();
                    } finally {
                        FileUtils2.closeQuietly(new Closeable[]{inputStream});
                    }
                    // The action image is not required; a non-empty icon and a non-empty title are
                    // enough.
                    isAccepts = mixAd.imgData != null && mixAd.imgData.length > 0 && !TextUtils.isEmpty(mixAd.title);
                    break;
                }
            }
        }
        return isAccepts;

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bundled logo is recycled on detach, so it is decoded again on the next draw. A remote
        // logo is kept, since drawing does not fetch it again.
        boolean remoteLogo = adData != null && adData.logoType == 1 && !TextUtils.isEmpty(adData.logoSrc);
        // Both the detach and the redraw decisions use the same logo-source condition as accepts.
        if (!remoteLogo && logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        if (gifView != null) {
            // Releases the GIF view's resources when this view leaves the window.
            gifView.release();
        }
    }

    // 按视图宽度的比例换算像素尺寸
    private int scale(double pec) {
        // Scale unit is 14% of the width: with width 1000, scale(0.74) = 1000 × 0.14 × 0.74 =
        // 103.6, truncated to 103 px.
        return (int) (width * 0.14 * pec);
    }

    @Override
    public RectF drawText(Canvas canvas, String text, int textSize, int margin, int padding, int gravity, boolean isRound) {
        RectF rect = new RectF();// 矩形
        Rect bounds = new Rect();// 文字边框
        paint.setTextSize(textSize);
        // The text is measured first so the box around it can be sized: text bounds plus padding
        // on each side.
        paint.getTextBounds(text, 0, text.length(), bounds);

        // The low nibble holds the horizontal gravity and the next nibble the vertical. With a
        // centred gravity on an axis, that axis of rect stays at 0.
        switch (gravity & 0x000F) {
            case Gravity.LEFT:
                rect.left = margin;
                rect.right = rect.left + bounds.width() + padding * 2;
                break;
            case Gravity.CENTER_HORIZONTAL: {
                /* 不做处理 */
                break;
            }
            case Gravity.RIGHT: {
                // Right and bottom alignment measure from this view's own size, with margin as the
                // inset from that edge.
                rect.right = getMeasuredWidth() - margin;
                rect.left = rect.right - bounds.width() - padding * 2;
                break;
            }
        }
        switch (gravity & 0x00F0) {
            case Gravity.TOP:
                rect.top = margin;
                rect.bottom = rect.top + bounds.height() + padding * 2;
                break;
            case Gravity.CENTER_VERTICAL: {
                /* 不做处理 */
                break;
            }
            case Gravity.BOTTOM:
                rect.bottom = getHeight() - margin;
                rect.top = rect.bottom - bounds.height() - padding * 2;
                break;
        }

        // 文字
        if (isRound && !"×".equals(text)) {
            paint.setColor(Color.parseColor("#66000000"));
            canvas.drawRoundRect(rect, (textSize * 0.5f), (textSize * 0.5f), paint);
        } else {
            // 文字的阴影
            paint.setShadowLayer(25, 0, 0, Color.GRAY);
            paint.setColor(Color.parseColor("#66000000"));
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.STROKE);
            // The baseline sits padding plus 2 px above the box bottom, and the same position is
            // used for the fill pass below.
            canvas.drawText(text, rect.left + padding, rect.bottom - padding - 2, paint);
        }
        paint.setColor(Color.parseColor("#aaffffff"));
        // 文字默认颜色，半透明白色
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, rect.left + padding, rect.bottom - padding - 2, paint);

        // The box is handed to DrawableFactory.expandRect with a margin of scale(0.35) before it
        // is returned.
        return DrawableFactory.expandRect(this, rect, scale(0.35));
    }

    @Override
    public void drawProgress(Canvas canvas, float scale) {
        // The bundled logo is only a fallback when no remote logo is configured. A configured
        // remote logo that failed to load leaves nothing to draw.
        if (logoBitmap == null) {
            if (adData == null) {
                Logger2.warn("ad == null");
                return;
            }
            if (!SdkContext.getPrefs().getBoolean("lg_swh", true)) {
                Logger2.warn("logo switch  ==  false");
                return;
            }
            if (adData.logoType != 1 || TextUtils.isEmpty(adData.logoSrc)) {
                Logger2.info("显示本地logo");
                InputStream logoStream = null;
                try {
                    logoStream = getContext().getAssets().open("coolpad_ad/trade_logo.png");
                    logoBitmap = NBSBitmapFactoryInstrumentation.decodeStream(logoStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    FileUtils2.closeQuietly(new Closeable[]{logoStream});
                }
            }
        }
        if (logoBitmap != null) {
            Matrix matrix = new Matrix();
            // The version parts are compared as numbers, so "1.3.10" sorts above "1.3.3". With a
            // density of 3 and a scale of 1, the newer branch scales by 3 / 1.5 = 2.
            if (compareVersion(sdkVersion, "1.3.3") > 0) {
                matrix.postScale(((Config.getDensity() * scale) / 1.5f), ((Config.getDensity() * scale) / 1.5f));
            } else {
                matrix.postScale(scale, scale);
            }
            try {
                // A scaled copy is made on every call, then drawn flush with the bottom-right
                // corner of this view.
                Bitmap bitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), getHeight() - bitmap.getHeight(), null);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.warn("展示Logo失败");
            }
        }
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = versionPart(x, i);
            long q = versionPart(y, i);
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return a.compareTo(b);
    }

    private static long versionPart(String[] parts, int i) {
        // The regex removes everything from the first non-digit on, so "10rc" gives "10" and "rc1"
        // gives "".
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    @Override
    public boolean isReady() {
        // Expects accepts to have set adData and this view to have a ViewGroup parent.
        boolean isReady = false;
        ViewGroup parent = (ViewGroup) getParent();
        switch (adData.creativeType) {
            case 2: {
                if (gifView == null) {
                    gifView = new GifView(getContext());
                    gifView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Index 0 places the image beneath this view, so the text and logo drawn in
                    // onDraw appear on top.
                    parent.addView(gifView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }

                byte[] data = adData.data;
                // A null bitmap means the bytes are not a still image, and they are handed to the
                // GIF player at the full view size.
                Bitmap bitmap = ImageLoader.decodeBitmap(gifView, data);

                if (bitmap == null) {
                    gifView.setGifImageType(GifView.RenderMode.COVER);
                    gifView.setFrameSize(width, height);
                    gifView.setGifImage(data);
                    Logger2.info("Gif图片");
                } else {
                    Logger2.info("常规图片");
                    gifView.setImageBitmap(bitmap);
                }
                // The bytes are dropped once used, so a second isReady call sees null data and
                // returns false.
                adData.data = null;

                isReady = data != null;
                break;
            }
            case 3:
                if (overlay == null) {
                    overlay = new AdOverlayView(getContext());
                    // Like the GIF view, the overlay goes to index 0 so this view's own drawing
                    // stays above it.
                    parent.addView(overlay, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                isReady = overlay.bindInfo(adData.mixAd);
                break;
            default:
                // Unknown types return false without touching visibility or the parent.
                return isReady;
        }
        // Only the child that matches the current creative type stays visible. The other keeps its
        // place but is hidden.
        if (gifView != null) {
            gifView.setVisibility(adData.creativeType == 2 ? VISIBLE : INVISIBLE);
        }
        if (overlay != null) {
            overlay.setVisibility(adData.creativeType == 3 ? VISIBLE : INVISIBLE);
        }
        parent.setVisibility(VISIBLE);
        return isReady;
    }

    @Override
    public void setDrawer(FrameDrawer drawer) {// 设置事件监听管理器
        this.drawer = drawer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer != null) {
            // Everything drawn over the creative, such as text, buttons and logo, comes from the
            // drawer. Without one, only the transparent background is painted.
            drawer.draw(canvas);// 交由事件监听管理器绘制其他控件
        }
    }
}

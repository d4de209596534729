package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdListener;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.util.List;

/**
 * The view ads (banner, interstitial, splash): requestAd asks the server for an ad of the slot at
 * the view's size; when it arrives its creative is put in the ad view, the listener gets the view
 * to show (onDisplayAd) and the impression is reported. The view draws the "广告" label and a close
 * button over the creative; a touch on the close button closes the ad, one elsewhere clicks it.
 * The ad closes by itself after autoCloseTime ms.
 */
public abstract class AbsHjAdNormal<V extends AbsHjAdNormal.AbsHjAdView> extends AbsHjAd<HjAdListener> {

    /** Close modes: 0 the countdown ended, 1 shown long enough, 2 the close button. */
    public static final int CLOSE_COUNTDOWN = 0;
    public static final int CLOSE_AUTO = 1;
    public static final int CLOSE_BUTTON = 2;

    protected long autoCloseTime = 5000;
    protected boolean isDismiss;
    private final String appId;
    private final String staticToken;
    private V adView;

    private final Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            closeView(CLOSE_AUTO);
        }
    };

    protected AbsHjAdNormal(Context context, String appId, String adslot_id, String staticToken) {
        super(context, adslot_id);
        this.appId = appId;
        this.staticToken = staticToken;
    }

    protected abstract V creatAdView(Context context);

    protected abstract void onAdClose(int closeMode);

    public V getAdView() {
        if (adView == null) {
            adView = creatAdView(context);
            adView.owner = this;
        }
        return adView;
    }

    /** Asks for an ad of this slot; the listener gets the view to show, or the error. */
    public void requestAd() {
        isDismiss = false;
        requestAd(appId, staticToken, getAdView().getViewSize());
    }

    @Override
    public void onAdReach(final List<Ad> adList) {
        HjUIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (isDismiss) {
                    return;
                }
                adInfo = adList.get(0);
                V view = getAdView();
                AdInnerViewInterface inner = adController.getAdInnerView(context, adInfo.creative_type);
                inner.setAd(adInfo);
                view.setInnerView(inner);
                onAdViewShow();
                adController.reportDisCase(adInfo);
            }
        });
    }

    /** The ad view is ready: the listener shows it; it closes after autoCloseTime. */
    protected void onAdViewShow() {
        isShow = true;
        if (hjAdInterface != null) {
            hjAdInterface.onDisplayAd(getAdView(), adInfo);
        }
        HjUIUtils.postDelayed(autoCloseTask, autoCloseTime);
    }

    /** Closes the ad once, whatever closes it. */
    protected void closeView(int closeMode) {
        if (isDismiss) {
            return;
        }
        isDismiss = true;
        HjUIUtils.removeCallbacks(autoCloseTask);
        onAdClose(closeMode);
    }

    /** Takes the ad view off the screen and records the close; release frees the slot for a new ad. */
    protected void removeSelf(boolean release) {
        HjUIUtils.removeSelf(adView);
        isShow = false;
        if (release) {
            synchronized (AbsHjAd.class) {
                sAdIds.remove(hashCode());
            }
        }
        if (adInfo != null) {
            adController.recordAdClose(adInfo);
        }
    }

    void clickAd() {
        if (adInfo != null && !isDismiss) {
            adController.clickAd(adInfo, this instanceof ClickAdStateChangListener ? (ClickAdStateChangListener) this : null);
        }
    }

    public abstract static class AbsHjAdView extends FrameLayout {
        protected static final String AD_TEXT = "广告";
        protected static final String CLO_TEXT = "关闭 ";

        protected int[] screenSizes;
        public AdInnerViewInterface innerView;
        AbsHjAdNormal<?> owner;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect closeRect = new Rect();

        protected AbsHjAdView(Context context) {
            super(context);
            screenSizes = HjUIUtils.getScreenSize(context, true);
            setWillNotDraw(false);
        }

        /** {width, height} of the ad view in pixels. */
        public abstract int[] getViewSize();

        /** Draws the label and the close button over the creative. */
        protected abstract void drawView(Canvas canvas);

        void setInnerView(AdInnerViewInterface inner) {
            removeAllViews();
            innerView = inner;
            addView(inner.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int[] size = getViewSize();
            super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            drawView(canvas);
        }

        /** A size designed for a 720 px wide screen, scaled to this one. */
        protected int getSmartSize(int size) {
            return Math.max(1, Math.round(size * screenSizes[0] / 720f));
        }

        /** The text on a dark box in the corner the gravity names, margin from the edges. */
        protected void drawtext(Canvas canvas, int size, String text, int margin, int gravity) {
            paint.setTextSize(size);
            float textW = paint.measureText(text);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float boxW = textW + size / 2f;
            float boxH = fm.descent - fm.ascent;
            float left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
                    ? getWidth() - margin - boxW : margin;
            float top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? getHeight() - margin - boxH : margin;
            paint.setColor(0x66000000);
            canvas.drawRect(left, top, left + boxW, top + boxH, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, left + size / 4f, top - fm.ascent, paint);
        }

        /** The close button in the top-right corner: a round "×", or the text on a box. */
        protected void drawCloseView(Canvas canvas, int size, String text, int margin) {
            int right = getWidth() - margin;
            int top = margin;
            paint.setTextSize(size * 0.6f);
            int width = text == null ? size : (int) (paint.measureText(text) + size * 0.6f);
            closeRect.set(right - width, top, right, top + size);
            paint.setColor(0x66000000);
            if (text == null) {
                canvas.drawCircle(closeRect.exactCenterX(), closeRect.exactCenterY(), size / 2f, paint);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(Math.max(1, size / 12f));
                float d = size / 5f;
                canvas.drawLine(closeRect.exactCenterX() - d, closeRect.exactCenterY() - d,
                        closeRect.exactCenterX() + d, closeRect.exactCenterY() + d, paint);
                canvas.drawLine(closeRect.exactCenterX() + d, closeRect.exactCenterY() - d,
                        closeRect.exactCenterX() - d, closeRect.exactCenterY() + d, paint);
            } else {
                canvas.drawRoundRect(new RectF(closeRect), size / 2f, size / 2f, paint);
                paint.setColor(Color.WHITE);
                Paint.FontMetrics fm = paint.getFontMetrics();
                canvas.drawText(text, closeRect.left + size * 0.3f,
                        closeRect.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Rect touch = new Rect(closeRect);
                touch.inset(-closeRect.width() / 2, -closeRect.height() / 2);
                if (!closeRect.isEmpty() && touch.contains((int) event.getX(), (int) event.getY())) {
                    owner.closeView(CLOSE_BUTTON);
                } else {
                    performClick();
                }
            }
            return true;
        }

        /** A click on the ad takes its action. */
        @Override
        public boolean performClick() {
            super.performClick();
            owner.clickAd();
            return true;
        }
    }
}
